/*
 * Binds the single SIM card step layout, a ConstraintLayout root with a done button, an image
 * button, a line, a progress bar and two text views, to typed final fields. The view tree comes
 * from inflate or from any existing view passed to bind. bind searches six children by ID and
 * either returns a holder with every field set or throws on the first one it cannot find.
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

public final class FragmentSingleSimcardStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonSimcardDone;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  private FragmentSingleSimcardStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull MaterialButton buttonSimcardDone,
      @NonNull ImageButton imageButton, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull TextView simcardTitle, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSimcardDone = buttonSimcardDone;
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
  public static FragmentSingleSimcardStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleSimcardStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_simcard_step, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws here, after the layout
      // has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleSimcardStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup for background: it is the root, cast before the first check, so a wrong
      // root type fails first with ClassCastException.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.buttonSimcardDone;
      MaterialButton buttonSimcardDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimcardDone == null) {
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

      // The lookup uses the progress_bar ID; a layout that names the view differently makes bind
      // throw with that ID.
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

      return new FragmentSingleSimcardStepBinding((ConstraintLayout) rootView, background,
          buttonSimcardDone, imageButton, line, progressBar, simcardTitle, textView2);
    }
    // For instance, if simcardTitle is missing, id was last set to R.id.simcardTitle, and its
    // resource name ends up after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
