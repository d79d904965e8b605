/*
 * Exposes the thirteen views of apn_config_four_fragment as final fields and provides static
 * factories that inflate that layout or attach to a tree already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.apn_config_four_fragment. The
 * library then constructs a concrete subclass that passes the located views to the protected
 * constructor. There is no nested toolbar binding here, so each field is a plain view, and each
 * field is assigned once and never changes.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

/**
 * Data-binding class for apn_config_four_fragment. A subclass fills the view fields.
 */
public abstract class ApnConfigFourFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView apnImage4;

  @NonNull
  public final AppCompatImageView apnImage5;

  @NonNull
  public final AppCompatImageView apnImage6;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final AppCompatButton five;

  @NonNull
  public final TextView fiveValue;

  @NonNull
  public final AppCompatButton four;

  @NonNull
  public final TextView fourValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton six;

  @NonNull
  public final TextView sixValue;

  @NonNull
  public final TextView title;

  /**
   * Takes views already located by the subclass, in alphabetical field order rather than their
   * order in the layout, and assigns each final field once. _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected ApnConfigFourFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView apnImage4, AppCompatImageView apnImage5, AppCompatImageView apnImage6,
      ConstraintLayout background, MaterialButton buttonContinue, AppCompatButton five,
      TextView fiveValue, AppCompatButton four, TextView fourValue, ProgressBar progressBar,
      AppCompatButton six, TextView sixValue, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apnImage4 = apnImage4;
    this.apnImage5 = apnImage5;
    this.apnImage6 = apnImage6;
    this.background = background;
    this.buttonContinue = buttonContinue;
    this.five = five;
    this.fiveValue = fiveValue;
    this.four = four;
    this.fourValue = fourValue;
    this.progressBar = progressBar;
    this.six = six;
    this.sixValue = sixValue;
    this.title = title;
  }

  @NonNull
  public static ApnConfigFourFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default DataBindingComponent, which may be null if none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApnConfigFourFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added under root; otherwise root only
    // supplies layout parameters and the returned tree stays detached.
    return ViewDataBinding.<ApnConfigFourFragmentBinding>inflateInternal(inflater, R.layout.apn_config_four_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ApnConfigFourFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApnConfigFourFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the root element's layout_ attributes unresolved, and false keeps the
    // tree detached.
    return ViewDataBinding.<ApnConfigFourFragmentBinding>inflateInternal(inflater, R.layout.apn_config_four_fragment, null, false, component);
  }

  /**
   * Binds to a tree already inflated from apn_config_four_fragment, without inflating a second
   * copy. view is expected to be that layout's root.
   */
  public static ApnConfigFourFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApnConfigFourFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the concrete binding class from the layout id, which is what makes this
    // cast valid.
    return (ApnConfigFourFragmentBinding)bind(component, view, R.layout.apn_config_four_fragment);
  }
}
