/*
 * Holds typed references to the close button, subtitle and title inside an alert layout whose root
 * is a LinearLayout. Both inflate overloads end in bind, which looks up each child by ID. It
 * either returns a holder with every field set or throws, so callers never see a partial one.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

public final class CustomAlertAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView customAlertAnimationSubtitle;

  @NonNull
  public final TextView customAlertAnimationTitle;

  private CustomAlertAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull TextView customAlertAnimationSubtitle,
      @NonNull TextView customAlertAnimationTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.customAlertAnimationSubtitle = customAlertAnimationSubtitle;
    this.customAlertAnimationTitle = customAlertAnimationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params and the
    // returned view stays the layout root. Attaching is done below, and passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.custom_alert_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out on the first null leaves the missing view's ID
    // in id for the message after the block.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customAlertAnimationSubtitle;
      TextView customAlertAnimationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (customAlertAnimationSubtitle == null) {
        break missingId;
      }

      id = R.id.customAlertAnimationTitle;
      TextView customAlertAnimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (customAlertAnimationTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all three
      // lookups have succeeded.
      return new CustomAlertAnimationBinding((LinearLayout) rootView, closeButton,
          customAlertAnimationSubtitle, customAlertAnimationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
