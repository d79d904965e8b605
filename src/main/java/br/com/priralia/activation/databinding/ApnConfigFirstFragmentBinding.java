/*
 * Exposes the five views of apn_config_first_fragment as final fields. Static factories either
 * inflate that layout or attach to a tree already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.apn_config_first_fragment. The library
 * then builds ApnConfigFirstFragmentBindingImpl, which assigns the fields through the protected
 * constructor. This layout includes no toolbar, so every field is a plain view.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;

import com.google.android.material.button.MaterialButton;

/**
 * Data-binding class for apn_config_first_fragment. A subclass fills the view fields.
 */
public abstract class ApnConfigFirstFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView SMSTitle;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonBegin;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives views already located by the subclass. _localFieldCount is the number of observable
   * fields to track, which the subclass passes as 0.
   */
  protected ApnConfigFirstFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView SMSTitle, ConstraintLayout background, MaterialButton buttonBegin,
      ImageButton imageButton, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SMSTitle = SMSTitle;
    this.background = background;
    this.buttonBegin = buttonBegin;
    this.imageButton = imageButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ApnConfigFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApnConfigFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree joins root; otherwise root only supplies layout
    // parameters, which matters for a fragment that returns the detached root from its
    // view-creation callback.
    return ViewDataBinding.<ApnConfigFirstFragmentBinding>inflateInternal(inflater, R.layout.apn_config_first_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ApnConfigFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApnConfigFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root element's layout_ attributes unresolved, and the tree is not
    // attached.
    return ViewDataBinding.<ApnConfigFirstFragmentBinding>inflateInternal(inflater, R.layout.apn_config_first_fragment, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from apn_config_first_fragment instead of inflating again.
   */
  public static ApnConfigFirstFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApnConfigFirstFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library selects the binding class from the layout id.
    return (ApnConfigFirstFragmentBinding)bind(component, view, R.layout.apn_config_first_fragment);
  }
}
