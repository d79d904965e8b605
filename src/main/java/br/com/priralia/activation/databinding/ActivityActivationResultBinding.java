/*
 * Binds the activation result layout to typed references without data binding. inflate loads
 * R.layout.activity_activation_result unattached, optionally adds it to the parent, then hands it
 * to bind. bind looks up each required view among the root's children in a fixed order, treats the
 * root itself as background, and builds the binding only if every view is present. The screen has
 * two option rows, addLine and portability, each a LinearLayoutCompat with a title, subtitle and
 * clickable text, plus a home button and a phone number text.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityActivationResultBinding implements ViewBinding {
  /**
   * Same object as background; getRoot returns it for the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat addLine;

  @NonNull
  public final TextView addLineClick;

  @NonNull
  public final TextView addLineSubtitle;

  @NonNull
  public final TextView addLineTitle;

  /**
   * Not looked up by id; bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonHome;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icRepeat;

  @NonNull
  public final ImageView icSimcard;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final TextView phoneNumberTextview;

  @NonNull
  public final LinearLayoutCompat portability;

  @NonNull
  public final TextView portabilityClick;

  @NonNull
  public final TextView portabilitySubtitle;

  @NonNull
  public final TextView portabilityTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which checks every looked-up view for null before
   * calling it.
   */
  private ActivityActivationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat addLine, @NonNull TextView addLineClick,
      @NonNull TextView addLineSubtitle, @NonNull TextView addLineTitle,
      @NonNull ConstraintLayout background, @NonNull MaterialButton buttonHome,
      @NonNull TextView description, @NonNull ImageView icRepeat, @NonNull ImageView icSimcard,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull TextView phoneNumberTextview,
      @NonNull LinearLayoutCompat portability, @NonNull TextView portabilityClick,
      @NonNull TextView portabilitySubtitle, @NonNull TextView portabilityTitle,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.addLine = addLine;
    this.addLineClick = addLineClick;
    this.addLineSubtitle = addLineSubtitle;
    this.addLineTitle = addLineTitle;
    this.background = background;
    this.buttonHome = buttonHome;
    this.description = description;
    this.icRepeat = icRepeat;
    this.icSimcard = icSimcard;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.phoneNumberTextview = phoneNumberTextview;
    this.portability = portability;
    this.portabilityClick = portabilityClick;
    this.portabilitySubtitle = portabilitySubtitle;
    this.portabilityTitle = portabilityTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_activation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Each lookup first records its id, and any
    // null result breaks out to the throw below with id still naming that view.
    missingId: {
      id = R.id.addLine;
      // findChildViewById searches the root's descendants, not the root itself, which is why
      // background is taken from a cast below instead.
      LinearLayoutCompat addLine = ViewBindings.findChildViewById(rootView, id);
      if (addLine == null) {
        break missingId;
      }

      id = R.id.addLineClick;
      TextView addLineClick = ViewBindings.findChildViewById(rootView, id);
      if (addLineClick == null) {
        break missingId;
      }

      id = R.id.addLineSubtitle;
      TextView addLineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addLineSubtitle == null) {
        break missingId;
      }

      id = R.id.addLineTitle;
      TextView addLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (addLineTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException, not the NullPointerException below, if the layout root is
      // not a ConstraintLayout.
      ConstraintLayout background = (ConstraintLayout) rootView;

      // The resource id is button_home while the field is buttonHome, so renaming the id in the
      // layout means updating this lookup.
      id = R.id.button_home;
      MaterialButton buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icRepeat;
      ImageView icRepeat = ViewBindings.findChildViewById(rootView, id);
      if (icRepeat == null) {
        break missingId;
      }

      id = R.id.icSimcard;
      ImageView icSimcard = ViewBindings.findChildViewById(rootView, id);
      if (icSimcard == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      // Looked up as phone_number_textview, exposed as phoneNumberTextview.
      id = R.id.phone_number_textview;
      TextView phoneNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextview == null) {
        break missingId;
      }

      // The order of these checks decides which view is reported when several are missing. For
      // example, with both portability and title gone, the message names portability.
      id = R.id.portability;
      LinearLayoutCompat portability = ViewBindings.findChildViewById(rootView, id);
      if (portability == null) {
        break missingId;
      }

      id = R.id.portabilityClick;
      TextView portabilityClick = ViewBindings.findChildViewById(rootView, id);
      if (portabilityClick == null) {
        break missingId;
      }

      id = R.id.portabilitySubtitle;
      TextView portabilitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (portabilitySubtitle == null) {
        break missingId;
      }

      id = R.id.portabilityTitle;
      TextView portabilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (portabilityTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as background, so both fields hold the same
      // ConstraintLayout.
      return new ActivityActivationResultBinding((ConstraintLayout) rootView, addLine, addLineClick,
          addLineSubtitle, addLineTitle, background, buttonHome, description, icRepeat, icSimcard,
          linearLayoutCompat2, phoneNumberTextview, portability, portabilityClick,
          portabilitySubtitle, portabilityTitle, subtitle, title);
    }
    // getResourceName gives the full package:type/entry form, so a missing title view yields a
    // message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
