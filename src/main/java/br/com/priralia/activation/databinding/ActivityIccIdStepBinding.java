/*
 * Exposes the sixteen views of the activity_icc_id_step layout as public final fields, and offers
 * static factories that either inflate that layout or attach to a view tree already inflated from
 * it. Every factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_icc_id_step. The library then builds the concrete subclass, which hands each
 * located view to the protected constructor. The shared toolbar is reached through its own
 * WidgetToolbarBinding rather than as a bare view. The fields are set once, during construction,
 * and are usable as soon as a factory returns.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Data-binding class for activity_icc_id_step. A subclass fills the view fields.
 */
public abstract class ActivityIccIdStepBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cameraButton;

  @NonNull
  public final TextView cameraButtonTitle;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView iccErrorText;

  @NonNull
  public final TextView iccErrorTextAttempt;

  @NonNull
  public final TextInputEditText iccIdFullInput;

  @NonNull
  public final LinearLayout iccIdInputLinearLayout;

  @NonNull
  public final TextView iccIdText;

  @NonNull
  public final TextView iccSubtitle;

  @NonNull
  public final TextView iccTitle;

  @NonNull
  public final ImageView imageButton;

  /**
   * Nested binding for the included toolbar layout, so the toolbar's child views are reached
   * through this object rather than as fields of this class.
   */
  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Receives views that the subclass has already found and stores each one once. _localFieldCount
   * is the number of observable fields the binding tracks; the concrete subclass passes 0.
   */
  protected ActivityIccIdStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cameraButton, TextView cameraButtonTitle, MaterialButton continueButton,
      TextView iccErrorText, TextView iccErrorTextAttempt, TextInputEditText iccIdFullInput,
      LinearLayout iccIdInputLinearLayout, TextView iccIdText, TextView iccSubtitle,
      TextView iccTitle, ImageView imageButton, WidgetToolbarBinding include,
      CircularProgressIndicator loading, ProgressBar progressBar, RelativeLayout relativeLayout2,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraButton = cameraButton;
    this.cameraButtonTitle = cameraButtonTitle;
    this.continueButton = continueButton;
    this.iccErrorText = iccErrorText;
    this.iccErrorTextAttempt = iccErrorTextAttempt;
    this.iccIdFullInput = iccIdFullInput;
    this.iccIdInputLinearLayout = iccIdInputLinearLayout;
    this.iccIdText = iccIdText;
    this.iccSubtitle = iccSubtitle;
    this.iccTitle = iccTitle;
    this.imageButton = imageButton;
    this.include = include;
    this.loading = loading;
    this.progressBar = progressBar;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView = scrollView;
  }

  /**
   * Usual entry point when inflating under a parent. It supplies the default DataBindingComponent,
   * which is whatever was last registered with DataBindingUtil and may be null.
   */
  @NonNull
  public static ActivityIccIdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIccIdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root as a child; otherwise root
    // only supplies layout parameters and the returned tree stays detached.
    return ViewDataBinding.<ActivityIccIdStepBinding>inflateInternal(inflater, R.layout.activity_icc_id_step, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, for callers that attach the root view themselves, for example by
   * passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityIccIdStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIccIdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root element's layout_ attributes are not resolved against
    // any container, and false keeps the tree detached.
    return ViewDataBinding.<ActivityIccIdStepBinding>inflateInternal(inflater, R.layout.activity_icc_id_step, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from activity_icc_id_step elsewhere, instead of
   * inflating a new one.
   */
  public static ActivityIccIdStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIccIdStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library picks the binding class from the layout id, so view is
    // expected to be the root of that layout.
    return (ActivityIccIdStepBinding)bind(component, view, R.layout.activity_icc_id_step);
  }
}
