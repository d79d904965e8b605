/*
 * Gives typed access to the turn-off-wifi step layout, whose ConstraintLayout root holds a done
 * button, an image button, a divider, a progress bar and two texts. inflate creates the tree and
 * passes it to bind. bind checks six children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The root serves as both rootView and background.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentTurnOffWifiStepBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to background, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonTurnOffWifiDone;

  @NonNull
  public final ImageButton imageButton;

  /**
   * A plain View, so any view class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so the only way to get an instance is through bind, after all six lookups have
   * succeeded.
   */
  private FragmentTurnOffWifiStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull MaterialButton buttonTurnOffWifiDone,
      @NonNull ImageButton imageButton, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull TextView simcardTitle, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.background = background;
    this.buttonTurnOffWifiDone = buttonTurnOffWifiDone;
    this.imageButton = imageButton;
    this.line = line;
    this.progressBar = progressBar;
    this.simcardTitle = simcardTitle;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnOffWifiStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved, and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurnOffWifiStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root rather than parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_turn_off_wifi_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurnOffWifiStepBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view; only a complete
    // set reaches the constructor call.
    missingId: {
      // Throws ClassCastException for a root that is not a ConstraintLayout, before any child is
      // searched.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.buttonTurnOffWifiDone;
      MaterialButton buttonTurnOffWifiDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonTurnOffWifiDone == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The resource is named progress_bar while the field is progressBar; an error for this view
      // reports progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.simcardTitle;
      TextView simcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (simcardTitle == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentTurnOffWifiStepBinding((ConstraintLayout) rootView, background,
          buttonTurnOffWifiDone, imageButton, line, progressBar, simcardTitle, textView2);
    }
    // The qualified resource name from getResourceName identifies which view was absent, for
    // example the id textView2 if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
