/*
 * Binds the alert slot layout, a LinearLayout root with a close button, a subtitle and a title,
 * exposed as final fields. inflate builds the view tree from the layout resource and hands it to
 * bind, which can also be called on a view inflated elsewhere.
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

public final class CustomAlertSlotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView customAlertSubtitle;

  @NonNull
  public final TextView customAlertTitle;

  /**
   * Only bind calls this, after checking each view, so every field is non-null for the life of the
   * holder.
   */
  private CustomAlertSlotBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull TextView customAlertSubtitle,
      @NonNull TextView customAlertTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.customAlertSubtitle = customAlertSubtitle;
    this.customAlertTitle = customAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params for the root, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alert_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertSlotBinding bind(@NonNull View rootView) {
    int id;
    // Checks run closeButton, then customAlertSubtitle, then customAlertTitle. If both the button
    // and the title are absent, only the button's ID is reported, because the first null ends the
    // block.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customAlertSubtitle;
      TextView customAlertSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (customAlertSubtitle == null) {
        break missingId;
      }

      id = R.id.customAlertTitle;
      TextView customAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (customAlertTitle == null) {
        break missingId;
      }

      return new CustomAlertSlotBinding((LinearLayout) rootView, closeButton, customAlertSubtitle,
          customAlertTitle);
    }
    // Turns the numeric ID into its full resource name so the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
