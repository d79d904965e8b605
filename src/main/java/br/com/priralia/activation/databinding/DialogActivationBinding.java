/*
 * Gives typed access to an activation dialog layout: a LinearLayout root, a title, a subtitle and
 * two buttons, one primary and one secondary. inflate creates the tree from the layout resource
 * and can add it to a parent. bind then resolves the four children by ID in a fixed order and
 * throws on the first absent one, naming it.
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

public final class DialogActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dialogPrimaryButton;

  @NonNull
  public final MaterialButton dialogSecondaryButton;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  private DialogActivationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dialogPrimaryButton,
      @NonNull MaterialButton dialogSecondaryButton, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogPrimaryButton = dialogPrimaryButton;
    this.dialogSecondaryButton = dialogSecondaryButton;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value instead of the parent. Attaching,
    // when asked for, happens only after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs here use underscores while the fields use camel case. Renaming a view in the
      // layout means keeping this lookup in step with it, or bind throws.
      id = R.id.dialog_primary_button;
      MaterialButton dialogPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrimaryButton == null) {
        break missingId;
      }

      id = R.id.dialog_secondary_button;
      MaterialButton dialogSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSecondaryButton == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is not checked until this point, so a root of another type passes
      // every lookup and then fails with ClassCastException.
      return new DialogActivationBinding((LinearLayout) rootView, dialogPrimaryButton,
          dialogSecondaryButton, dialogSubtitle, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
