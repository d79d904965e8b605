/*
 * Gives typed access to the speed-test step layout: a ConstraintLayout root holding a plain
 * divider view, a circular progress indicator and a title text. inflate creates the tree and hands
 * it to bind. bind checks the three children in the order line, loading, speedTestTitle and throws
 * a NullPointerException naming the first one it cannot find. The root is exposed both through
 * getRoot and as background.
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

public final class FragmentSpeedTestStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  /**
   * Typed as plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView speedTestTitle;

  private FragmentSpeedTestStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull View line,
      @NonNull CircularProgressIndicator loading, @NonNull TextView speedTestTitle) {
    this.rootView = rootView;
    this.background = background;
    this.line = line;
    this.loading = loading;
    this.speedTestTitle = speedTestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view manually after inflating with false keeps the returned view as the layout
    // root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_speed_test_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestStepBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is cast first, so a view that is not a ConstraintLayout fails with a
      // ClassCastException before any child check.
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

      id = R.id.speedTestTitle;
      TextView speedTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTestTitle == null) {
        break missingId;
      }

      return new FragmentSpeedTestStepBinding((ConstraintLayout) rootView, background, line,
          loading, speedTestTitle);
    }
    // id still holds the last value assigned before the break, which names the lookup that failed.
    // For example, if loading is missing, the message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
