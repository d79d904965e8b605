/*
 * Holds direct references to the views of apn_speed_test_step_fragment without data binding.
 * inflate builds the view tree and passes it to bind, which looks up each required child by id and
 * builds the holder through the private constructor. The root ConstraintLayout doubles as the
 * background field, and getRoot returns it. If a required child is absent, bind throws a
 * NullPointerException naming the missing id's resource name.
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

public final class ApnSpeedTestStepFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activationTitle;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final View line;

  @NonNull
  public final CircularProgressIndicator loading;

  private ApnSpeedTestStepFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static ApnSpeedTestStepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApnSpeedTestStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters. The view
    // is then added by hand when attachToParent is true; a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.apn_speed_test_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApnSpeedTestStepFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each lookup that returns null breaks out of this labelled block to the throw below, so the
    // holder is never built with a missing view.
    missingId: {
      id = R.id.activationTitle;
      TextView activationTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationTitle == null) {
        break missingId;
      }

      // The root itself serves as background. This cast and the one in the constructor call throw
      // ClassCastException if the layout's root is not a ConstraintLayout.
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

      return new ApnSpeedTestStepFragmentBinding((ConstraintLayout) rootView, activationTitle,
          background, line, loading);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. For
    // example, a missing R.id.line is reported by that resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
