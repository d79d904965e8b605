/*
 * Declares the typed view holder for the apn_config_two_fragment layout. Six views are public
 * final fields, set once by the protected constructor: the mcc, mnc and APN type value texts, the
 * continue button, the progress bar and the activation container. mViewmodel keeps the bound
 * ApnConfigViewModel. Callers obtain instances through the static inflate and bind methods, which
 * hand R.layout.apn_config_two_fragment to ViewDataBinding so that the concrete subclass is
 * created. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.activation.ui.apn.ApnConfigViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ApnConfigTwoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat activation;

  @NonNull
  public final TextView apnTypeValue;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final TextView mccValue;

  @NonNull
  public final TextView mncValue;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected ApnConfigViewModel mViewmodel;

  /**
   * apnTypeValue, mccValue and mncValue are all TextView, so arguments in the wrong order would
   * compile and bind the wrong text views.
   */
  protected ApnConfigTwoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat activation, TextView apnTypeValue, MaterialButton buttonContinue,
      TextView mccValue, TextView mncValue, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activation = activation;
    this.apnTypeValue = apnTypeValue;
    this.buttonContinue = buttonContinue;
    this.mccValue = mccValue;
    this.mncValue = mncValue;
    this.progressBar = progressBar;
  }

  /**
   * The body comes from the subclass; a null argument clears the view model.
   */
  public abstract void setViewmodel(@Nullable ApnConfigViewModel viewmodel);

  @Nullable
  public ApnConfigViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ApnConfigTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.apn_config_two_fragment and adds it to root only when attachToRoot is
    // true. component is passed through and may be null.
    return ViewDataBinding.<ApnConfigTwoFragmentBinding>inflateInternal(inflater, R.layout.apn_config_two_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ApnConfigTwoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and false, so the returned root is not attached anywhere and the caller must
    // add it.
    return ViewDataBinding.<ApnConfigTwoFragmentBinding>inflateInternal(inflater, R.layout.apn_config_two_fragment, null, false, component);
  }

  public static ApnConfigTwoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApnConfigTwoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of a view inflated from R.layout.apn_config_two_fragment; the cast
    // holds only for that layout.
    return (ApnConfigTwoFragmentBinding)bind(component, view, R.layout.apn_config_two_fragment);
  }
}
