/*
 * Binds the layout fragment_dual_simcard_with_one_sim_step, whose ConstraintLayout root holds a
 * done button, an image button, a line, a circular loading indicator, a progress bar and three
 * text views. inflate creates the tree from its layout resource, optionally adds it to a parent,
 * and returns the result of bind. bind checks eight children by ID and returns only a fully
 * populated holder.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentDualSimcardWithOneSimStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonSimcardDone;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final View line;

  /**
   * A CircularProgressIndicator found by the loading ID, separate from the ProgressBar found by
   * progress_bar; both must be present.
   */
  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView41;

  /**
   * Private and fed only by bind with views it has already checked, so no field is null.
   */
  private FragmentDualSimcardWithOneSimStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull MaterialButton buttonSimcardDone,
      @NonNull ImageButton imageButton, @NonNull View line,
      @NonNull CircularProgressIndicator loading, @NonNull ProgressBar progressBar,
      @NonNull TextView simcardTitle, @NonNull TextView textView2, @NonNull TextView textView41) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSimcardDone = buttonSimcardDone;
    this.imageButton = imageButton;
    this.line = line;
    this.loading = loading;
    this.progressBar = progressBar;
    this.simcardTitle = simcardTitle;
    this.textView2 = textView2;
    this.textView41 = textView41;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDualSimcardWithOneSimStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDualSimcardWithOneSimStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. Attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dual_simcard_with_one_sim_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDualSimcardWithOneSimStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root of the wrong type fails with ClassCastException
      // before any child is searched.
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

      // The order of checks decides which ID is reported. If loading and textView41 are both
      // absent, the block breaks at loading and textView41 is never searched.
      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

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

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      return new FragmentDualSimcardWithOneSimStepBinding((ConstraintLayout) rootView, background,
          buttonSimcardDone, imageButton, line, loading, progressBar, simcardTitle, textView2,
          textView41);
    }
    // id still holds the ID whose lookup returned null, and getResourceName gives its full name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
