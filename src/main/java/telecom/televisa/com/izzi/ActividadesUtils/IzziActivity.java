/*
 * Gives menu-less screens two members their layouts call: showError passes this activity to
 * MenuActivity's static version, and showMenu closes the screen.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that have no side menu: the error messages of MenuActivity and a header
 * button that goes back.
 */
public class IzziActivity extends AppCompatActivity {

    /**
     * Mostrar Mensaje De Error: as on the screens with side menu
     */
    public void showError(String errr, int id) {
        MenuActivity.showError(this, errr, id);
    }

    /**
     * The header's button: these screens have no side menu, so it goes back.
     */
    public void showMenu(View v) {
        finish();
    }
}
