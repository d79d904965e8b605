/*
 * Declares the typed view holder for the apn_config_three_fragment layout. It exposes nine views
 * as public final fields, set once through the protected constructor, and keeps an
 * ApnConfigViewModel reference in mViewmodel. Instances come only from the static inflate and bind
 * methods, which pass R.layout.apn_config_three_fragment to ViewDataBinding so that the concrete
 * subclass is built. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.activation.ui.apn.ApnConfigViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ApnConfigThreeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat activation;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final AppCompatButton four;

  @NonNull
  public final TextView fourValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton three;

  @NonNull
  public final TextView threeValue;

  @NonNull
  public final TextView title;

  @Bindable
  protected ApnConfigViewModel mViewmodel;

  /**
   * Fields are filled from the parameters in declaration order. three and four are both
   * AppCompatButton, and threeValue, fourValue and title are all TextView, so swapped arguments
   * would still compile but bind the wrong views.
   */
  protected ApnConfigThreeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat activation, ConstraintLayout background, MaterialButton buttonContinue,
      AppCompatButton four, TextView fourValue, ProgressBar progressBar, AppCompatButton three,
      TextView threeValue, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activation = activation;
    this.background = background;
    this.buttonContinue = buttonContinue;
    this.four = four;
    this.fourValue = fourValue;
    this.progressBar = progressBar;
    this.three = three;
    this.threeValue = threeValue;
    this.title = title;
  }

  /**
   * The subclass supplies the body; null is allowed and clears the view model.
   */
  public abstract void setViewmodel(@Nullable ApnConfigViewModel viewmodel);

  @Nullable
  public ApnConfigViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ApnConfigThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.apn_config_three_fragment, adds it to root only when attachToRoot is true,
    // and returns the binding of the new tree. component may be null.
    return ViewDataBinding.<ApnConfigThreeFragmentBinding>inflateInternal(inflater, R.layout.apn_config_three_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ApnConfigThreeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<ApnConfigThreeFragmentBinding>inflateInternal(inflater, R.layout.apn_config_three_fragment, null, false, component);
  }

  public static ApnConfigThreeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApnConfigThreeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from R.layout.apn_config_three_fragment; the
    // cast relies on the view coming from that layout.
    return (ApnConfigThreeFragmentBinding)bind(component, view, R.layout.apn_config_three_fragment);
  }
}
