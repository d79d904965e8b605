/*
 * Builds a title-less translucent dialog over R.layout.loading and spins its cuadros view without
 * end. It extends the framework android.app.DialogFragment, so it is shown through the activity's
 * framework fragment manager, not the support one.
 */
package telecom.televisa.com.izzi.Global;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import telecom.televisa.com.izzi.R;

/**
 * Full-screen translucent "loading" overlay shown while a request is pending: the four squares of
 * R.layout.loading, turning.
 */
public class DialogLoader extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading);

        // Pivots at half the view's own width and height, so the squares turn about their centre:
        // one full turn every 2000 ms, repeated until the dialog is dismissed.
        Animation giro = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        giro.setDuration(2000);
        giro.setRepeatCount(Animation.INFINITE);
        dialog.findViewById(R.id.cuadros).startAnimation(giro);
        return dialog;
    }
}
