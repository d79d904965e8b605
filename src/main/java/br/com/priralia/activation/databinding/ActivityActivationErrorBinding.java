/*
 * Declares the typed view references of the activation error screen and the ways to obtain them.
 * Each inflate and bind overload without a component forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_activation_error and return the concrete subclass, whose constructor
 * fills these fields once.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityActivationErrorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton chatButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track; the concrete
   * subclass passes 0. Each view argument is assigned once and never reassigned.
   */
  protected ActivityActivationErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, MaterialButton chatButton, ImageButton imageButton,
      WidgetToolbarBinding include, LinearLayoutCompat linearLayoutCompat, TextView simcardTitle,
      TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.chatButton = chatButton;
    this.imageButton = imageButton;
    this.include = include;
    this.linearLayoutCompat = linearLayoutCompat;
    this.simcardTitle = simcardTitle;
    this.textView2 = textView2;
  }

  @NonNull
  public static ActivityActivationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding registered for that
    // layout, cast to this type. With attachToRoot true, the layout is added to root.
    return ViewDataBinding.<ActivityActivationErrorBinding>inflateInternal(inflater, R.layout.activity_activation_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view has no parent, and no parent-derived layout params,
    // until the caller adds it somewhere.
    return ViewDataBinding.<ActivityActivationErrorBinding>inflateInternal(inflater, R.layout.activity_activation_error, null, false, component);
  }

  public static ActivityActivationErrorBinding bind(@NonNull View view) {
    // Works only on a view that is the root of R.layout.activity_activation_error, because the
    // cast in the overload below relies on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivationErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityActivationErrorBinding)bind(component, view, R.layout.activity_activation_error);
  }
}
