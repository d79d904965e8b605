/*
 * Wraps the slow-connection step layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload creates the view tree and passes it to
 * bind; bind can also be called directly on a view that is already inflated. bind casts the root
 * to ConstraintLayout, finds twelve children by id and builds the holder, using the root as both
 * rootView and background. If an expected child is absent, bind throws a NullPointerException
 * naming the first missing id, so a layout edit that drops or renames one of these views fails at
 * bind time rather than later.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentSlowConnectionStepBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as background, because bind passes the cast root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonSlowConnectionDone;

  @NonNull
  public final TextView one;

  @NonNull
  public final LinearLayoutCompat oneLinear;

  @NonNull
  public final TextView oneValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView slowConnectionTitle;

  @NonNull
  public final TextView three;

  @NonNull
  public final LinearLayoutCompat threeLinear;

  @NonNull
  public final TextView threeValue;

  @NonNull
  public final TextView two;

  @NonNull
  public final LinearLayoutCompat twoLinear;

  @NonNull
  public final TextView twoValue;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private FragmentSlowConnectionStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull MaterialButton buttonSlowConnectionDone,
      @NonNull TextView one, @NonNull LinearLayoutCompat oneLinear, @NonNull TextView oneValue,
      @NonNull ProgressBar progressBar, @NonNull TextView slowConnectionTitle,
      @NonNull TextView three, @NonNull LinearLayoutCompat threeLinear,
      @NonNull TextView threeValue, @NonNull TextView two, @NonNull LinearLayoutCompat twoLinear,
      @NonNull TextView twoValue) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSlowConnectionDone = buttonSlowConnectionDone;
    this.one = one;
    this.oneLinear = oneLinear;
    this.oneValue = oneValue;
    this.progressBar = progressBar;
    this.slowConnectionTitle = slowConnectionTitle;
    this.three = three;
    this.threeLinear = threeLinear;
    this.threeValue = threeValue;
    this.two = two;
    this.twoLinear = twoLinear;
    this.twoValue = twoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlowConnectionStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so the
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlowConnectionStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the view handed to bind is
    // the layout's own root and not parent. Parent is still passed so the root gets layout params
    // generated from it. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_slow_connection_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlowConnectionStepBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the resource that was not found; only a complete set of views reaches the return.
    missingId: {
      // A view that is not a ConstraintLayout fails here with a ClassCastException, before any
      // child is checked.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.buttonSlowConnectionDone;
      // findChildViewById searches below the root, so a matching id on the root view itself would
      // not satisfy this lookup.
      MaterialButton buttonSlowConnectionDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSlowConnectionDone == null) {
        break missingId;
      }

      id = R.id.one;
      TextView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.oneLinear;
      LinearLayoutCompat oneLinear = ViewBindings.findChildViewById(rootView, id);
      if (oneLinear == null) {
        break missingId;
      }

      id = R.id.oneValue;
      TextView oneValue = ViewBindings.findChildViewById(rootView, id);
      if (oneValue == null) {
        break missingId;
      }

      // The resource is named progress_bar while the field is progressBar, so an error for this
      // view shows progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slowConnectionTitle;
      TextView slowConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (slowConnectionTitle == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.threeLinear;
      LinearLayoutCompat threeLinear = ViewBindings.findChildViewById(rootView, id);
      if (threeLinear == null) {
        break missingId;
      }

      id = R.id.threeValue;
      TextView threeValue = ViewBindings.findChildViewById(rootView, id);
      if (threeValue == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.twoLinear;
      LinearLayoutCompat twoLinear = ViewBindings.findChildViewById(rootView, id);
      if (twoLinear == null) {
        break missingId;
      }

      id = R.id.twoValue;
      TextView twoValue = ViewBindings.findChildViewById(rootView, id);
      if (twoValue == null) {
        break missingId;
      }

      return new FragmentSlowConnectionStepBinding((ConstraintLayout) rootView, background,
          buttonSlowConnectionDone, one, oneLinear, oneValue, progressBar, slowConnectionTitle,
          three, threeLinear, threeValue, two, twoLinear, twoValue);
    }
    // getResourceName returns the qualified name (package, type and entry), so the message
    // identifies exactly which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
