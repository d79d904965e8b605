/*
 * Shows a tutorial overlay on the menu whose hint panels depend on the current user taken from the
 * application object. Account panels appear only when the user has associated accounts, and the
 * TV-related panels switch according to isTieneTv. The user's name and email are shown after AES
 * decryption.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;

public class TutorialMenuActivity extends FragmentActivity {

    private Usuario mIzziUser;
    private LinearLayout misCuentaLayout, tuto4Layout, tuto5Layout,
            segundoizzgo, izzigoprimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_menu);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mIzziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        misCuentaLayout = (LinearLayout)findViewById(R.id.cuarto);
        tuto4Layout = (LinearLayout)findViewById(R.id.tuto4);
        tuto5Layout = (LinearLayout)findViewById(R.id.tuto5);
        segundoizzgo = (LinearLayout)findViewById(R.id.segundo);
        izzigoprimer = (LinearLayout)findViewById(R.id.primer);

        init(mIzziUser);
    }

    public void dismiss(View v) {

        finish();
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);

    }



    @Override
    public void onBackPressed() {
        // Back is disabled; the tutorial closes only through dismiss()
    }

    /**
     * Both account panels start hidden, so they stay hidden if anything in the inner block throws.
     * The inner catch swallows decryption or account errors, and the TV section still runs. A null
     * user is absorbed by the outer catch.
     */
    void init(Usuario usuario) {
        try {

            misCuentaLayout.setVisibility(View.INVISIBLE);
            tuto4Layout.setVisibility(View.INVISIBLE);

            try {
                if (usuario.getCuentasAsociadas() != null) {
                    ((TextView) findViewById(R.id.nombre)).setText(AES.decrypt(usuario.getCvNameAccount()));// decrypt
                }
                ((TextView) findViewById(R.id.contrato)).setText(AES.decrypt(usuario.getCvEmail()));// decrypt

                if (usuario.getCuentasAsociadas().isEmpty()) {
                    misCuentaLayout.setVisibility(View.INVISIBLE);
                    tuto4Layout.setVisibility(View.INVISIBLE);
                } else {
                    misCuentaLayout.setVisibility(View.VISIBLE);
                    tuto4Layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {}

            // Without TV, GONE removes the panels from layout, while INVISIBLE on the first panel
            // keeps its space. With TV, the second panel is hidden but still takes up space.
            if(!usuario.isTieneTv()){
                tuto5Layout.setVisibility(View.GONE);
                segundoizzgo.setVisibility(View.GONE);
                izzigoprimer.setVisibility(View.INVISIBLE);

            }else{
                tuto5Layout.setVisibility(View.VISIBLE);
                segundoizzgo.setVisibility(View.INVISIBLE);
                izzigoprimer.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex)
        {}
    }
}
