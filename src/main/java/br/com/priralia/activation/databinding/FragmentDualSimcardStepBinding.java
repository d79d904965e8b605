/*
 * Binds the dual SIM card step layout, whose ConstraintLayout root holds a done button, an image
 * button, a line, a progress bar and two text views. inflate builds the tree from the layout
 * resource and passes it to bind, which checks six children by ID in order. A holder comes back
 * only when all six are found; otherwise a NullPointerException names the first one missing.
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

public final class FragmentDualSimcardStepBinding implements ViewBinding {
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

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  private FragmentDualSimcardStepBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDualSimcardStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; a caller that later adds it to a
    // container supplies them then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDualSimcardStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout root. Attaching is a separate
    // addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_dual_simcard_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDualSimcardStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if children are also missing.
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

      // The resource ID is progress_bar while the field is progressBar; the lookup goes by the ID.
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

      return new FragmentDualSimcardStepBinding((ConstraintLayout) rootView, background,
          buttonSimcardDone, imageButton, line, progressBar, simcardTitle, textView2);
    }
    // Converts the last tried ID into its resource name. For example, if imageButton is absent, id
    // still holds R.id.imageButton from the step that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
