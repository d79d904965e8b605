/*
 * Declares the data-binding holder for the SMS step layout: eight view fields plus static
 * factories, while the concrete subclass fills the fields. The overloads that take no component
 * forward to their deprecated counterparts, passing DataBindingUtil.getDefaultComponent(). Those
 * counterparts call ViewDataBinding's inflateInternal or bind with the fragment_step_sms layout,
 * which look up the binding registered for that layout. Unlike the view-binding classes here, this
 * class does not check for missing views itself.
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

public abstract class FragmentStepSmsBinding extends ViewDataBinding {
  @NonNull
  public final TextView SMSTitle;

  @NonNull
  public final TextView SMSfailText;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton buttonSMSDone;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView2;

  /**
   * The int forwarded to the superclass is the number of observable local fields. The subclass
   * passes zero because its layout observes nothing.
   */
  protected FragmentStepSmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView SMSTitle, TextView SMSfailText, ConstraintLayout background,
      MaterialButton buttonSMSDone, ImageButton imageButton, View line, ProgressBar progressBar,
      TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SMSTitle = SMSTitle;
    this.SMSfailText = SMSfailText;
    this.background = background;
    this.buttonSMSDone = buttonSMSDone;
    this.imageButton = imageButton;
    this.line = line;
    this.progressBar = progressBar;
    this.textView2 = textView2;
  }

  @NonNull
  public static FragmentStepSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that the default binding component is used when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the return type; the layout id selects which registered binding
    // is created for the inflated tree.
    return ViewDataBinding.<FragmentStepSmsBinding>inflateInternal(inflater, R.layout.fragment_step_sms, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStepSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is not attached, and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentStepSmsBinding>inflateInternal(inflater, R.layout.fragment_step_sms, null, false, component);
  }

  public static FragmentStepSmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStepSmsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the lookup keyed on fragment_step_sms.
    return (FragmentStepSmsBinding)bind(component, view, R.layout.fragment_step_sms);
  }
}
