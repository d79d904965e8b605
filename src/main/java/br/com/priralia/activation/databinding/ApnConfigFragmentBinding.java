/*
 * Declares the typed view holder for the apn_config_fragment layout. Each public final field is a
 * view from that layout, set once through the protected constructor, and mViewmodel holds the
 * bound ApnConfigViewModel. Callers get an instance only through the static inflate or bind
 * methods. Those methods pass R.layout.apn_config_fragment to ViewDataBinding, which builds the
 * concrete subclass. The inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.activation.ui.apn.ApnConfigViewModel;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract because setViewmodel has no body here; the subclass decides how a new view model is
 * stored, while the getter and all view fields live in this class.
 */
public abstract class ApnConfigFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat activation;

  @NonNull
  public final TextView apn;

  @NonNull
  public final ImageView apnCopy;

  @NonNull
  public final AppCompatImageView apnImage1;

  @NonNull
  public final AppCompatImageView apnImage2;

  @NonNull
  public final AppCompatImageView apnImage3;

  @NonNull
  public final TextView apnTitle;

  @NonNull
  public final TextView apnValue;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton buttonSpeedTest;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nameCopy;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final AppCompatButton one;

  @NonNull
  public final TextView oneValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton three;

  @NonNull
  public final TextView threeValue;

  @NonNull
  public final AppCompatButton two;

  @NonNull
  public final TextView twoValue;

  @Bindable
  protected ApnConfigViewModel mViewmodel;

  /**
   * Receives each view already found and cast, and assigns them in the fixed order of the
   * parameter list. _localFieldCount is passed to ViewDataBinding as the number of observable
   * fields it tracks. Swapping two arguments of the same type, such as apnImage1 and apnImage2,
   * would still compile but point the fields at the wrong views.
   */
  protected ApnConfigFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat activation, TextView apn, ImageView apnCopy,
      AppCompatImageView apnImage1, AppCompatImageView apnImage2, AppCompatImageView apnImage3,
      TextView apnTitle, TextView apnValue, ConstraintLayout background, MaterialButton button,
      MaterialButton buttonSpeedTest, TextView name, ImageView nameCopy, TextView nameValue,
      AppCompatButton one, TextView oneValue, ProgressBar progressBar, AppCompatButton three,
      TextView threeValue, AppCompatButton two, TextView twoValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activation = activation;
    this.apn = apn;
    this.apnCopy = apnCopy;
    this.apnImage1 = apnImage1;
    this.apnImage2 = apnImage2;
    this.apnImage3 = apnImage3;
    this.apnTitle = apnTitle;
    this.apnValue = apnValue;
    this.background = background;
    this.button = button;
    this.buttonSpeedTest = buttonSpeedTest;
    this.name = name;
    this.nameCopy = nameCopy;
    this.nameValue = nameValue;
    this.one = one;
    this.oneValue = oneValue;
    this.progressBar = progressBar;
    this.three = three;
    this.threeValue = threeValue;
    this.two = two;
    this.twoValue = twoValue;
  }

  /**
   * Implemented by the subclass; the argument may be null, which clears the bound view model.
   */
  public abstract void setViewmodel(@Nullable ApnConfigViewModel viewmodel);

  @Nullable
  public ApnConfigViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ApnConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.apn_config_fragment and adds it to root only when
    // attachToRoot is true, then returns the binding for the new view tree. component is handed on
    // unchanged and may be null.
    return ViewDataBinding.<ApnConfigFragmentBinding>inflateInternal(inflater, R.layout.apn_config_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ApnConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApnConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the caller must add
    // the returned root to a parent itself.
    return ViewDataBinding.<ApnConfigFragmentBinding>inflateInternal(inflater, R.layout.apn_config_fragment, null, false, component);
  }

  public static ApnConfigFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApnConfigFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view that was inflated from
    // R.layout.apn_config_fragment. The cast holds only when the view came from that layout.
    return (ApnConfigFragmentBinding)bind(component, view, R.layout.apn_config_fragment);
  }
}
