/*
 * Binds the activation step fragment layout, a ConstraintLayout root with a title, a line view and
 * a circular progress indicator. Callers inflate, or pass an existing view to bind, which resolves
 * the children and returns a holder only when each one is found.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.priralia.activation.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentActivationStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activationTitle;

  /**
   * Refers to the root view itself, so background and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final View line;

  @NonNull
  public final CircularProgressIndicator loading;

  private FragmentActivationStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activationTitle, @NonNull ConstraintLayout background, @NonNull View line,
      @NonNull CircularProgressIndicator loading) {
    this.rootView = rootView;
    this.activationTitle = activationTitle;
    this.background = background;
    this.line = line;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activationTitle;
      TextView activationTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationTitle == null) {
        break missingId;
      }

      // background is the root cast, not a lookup, so it has no ID check. The cast runs after
      // activationTitle is found, so a missing title is reported as a NullPointerException before
      // a wrong root type could raise ClassCastException.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentActivationStepBinding((ConstraintLayout) rootView, activationTitle,
          background, line, loading);
    }
    // id holds whichever of activationTitle, line or loading was tried last, which is the one
    // found null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
