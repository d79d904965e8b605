/*
 * Declares the typed references of the activation help screen. These are a title, the toolbar
 * include, and three similar rows named whatsapp, call and web, each made of a LinearLayoutCompat
 * container, a logo, a title, a description and an arrow. Instances come only from the static
 * inflate and bind methods. Those pass R.layout.activity_activation_help to ViewDataBinding and
 * receive the concrete subclass, whose constructor sets the fields once.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

public abstract class ActivityActivationHelpBinding extends ViewDataBinding {
  /**
   * The ConstraintLayout nested under the scrolling root; it is not the root view itself.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView callArrow;

  @NonNull
  public final TextView callDescription;

  @NonNull
  public final LinearLayoutCompat callLinear;

  @NonNull
  public final ImageView callLogo;

  @NonNull
  public final TextView callTitle;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final ImageView webArrow;

  @NonNull
  public final TextView webDescription;

  @NonNull
  public final LinearLayoutCompat webLinear;

  @NonNull
  public final ImageView webLogo;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final ImageView whatsappArrow;

  @NonNull
  public final TextView whatsappDescription;

  @NonNull
  public final LinearLayoutCompat whatsappLinear;

  @NonNull
  public final ImageView whatsappLogo;

  @NonNull
  public final TextView whatsappTitle;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass must pass its array
   * slots in exactly this order, since many parameters share a type and a swap would still
   * compile.
   */
  protected ActivityActivationHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout background, ImageView callArrow,
      TextView callDescription, LinearLayoutCompat callLinear, ImageView callLogo,
      TextView callTitle, TextView helpTitle, WidgetToolbarBinding include, ImageView webArrow,
      TextView webDescription, LinearLayoutCompat webLinear, ImageView webLogo, TextView webTitle,
      ImageView whatsappArrow, TextView whatsappDescription, LinearLayoutCompat whatsappLinear,
      ImageView whatsappLogo, TextView whatsappTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.callArrow = callArrow;
    this.callDescription = callDescription;
    this.callLinear = callLinear;
    this.callLogo = callLogo;
    this.callTitle = callTitle;
    this.helpTitle = helpTitle;
    this.include = include;
    this.webArrow = webArrow;
    this.webDescription = webDescription;
    this.webLinear = webLinear;
    this.webLogo = webLogo;
    this.webTitle = webTitle;
    this.whatsappArrow = whatsappArrow;
    this.whatsappDescription = whatsappDescription;
    this.whatsappLinear = whatsappLinear;
    this.whatsappLogo = whatsappLogo;
    this.whatsappTitle = whatsappTitle;
  }

  @NonNull
  public static ActivityActivationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument overload takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding registered for it, cast to
    // this type.
    return ViewDataBinding.<ActivityActivationHelpBinding>inflateInternal(inflater, R.layout.activity_activation_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivationHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityActivationHelpBinding>inflateInternal(inflater, R.layout.activity_activation_help, null, false, component);
  }

  public static ActivityActivationHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivationHelpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of R.layout.activity_activation_help.
    return (ActivityActivationHelpBinding)bind(component, view, R.layout.activity_activation_help);
  }
}
