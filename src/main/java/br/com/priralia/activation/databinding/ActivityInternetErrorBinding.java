/*
 * Exposes the six views of activity_internet_error as final fields, including the shared toolbar
 * as a nested WidgetToolbarBinding. Static factories either inflate that layout or attach to a
 * tree already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_internet_error. The library then builds ActivityInternetErrorBindingImpl,
 * which fills the fields through the protected constructor.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Data-binding class for activity_internet_error. A subclass fills the view fields.
 */
public abstract class ActivityInternetErrorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialButton chatButton;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Nested binding for the included toolbar, through which its child views are reached.
   */
  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final TextView simcardTitle;

  @NonNull
  public final TextView textView2;

  /**
   * Takes views that the subclass already located. Each field is assigned once here and never
   * changes afterwards.
   */
  protected ActivityInternetErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, MaterialButton chatButton, ImageButton imageButton,
      WidgetToolbarBinding include, TextView simcardTitle, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.chatButton = chatButton;
    this.imageButton = imageButton;
    this.include = include;
    this.simcardTitle = simcardTitle;
    this.textView2 = textView2;
  }

  @NonNull
  public static ActivityInternetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent registered with DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInternetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree becomes a child of root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityInternetErrorBinding>inflateInternal(inflater, R.layout.activity_internet_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInternetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, for callers that attach the returned root view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInternetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is detached and its layout_ attributes are
    // not resolved against a container.
    return ViewDataBinding.<ActivityInternetErrorBinding>inflateInternal(inflater, R.layout.activity_internet_error, null, false, component);
  }

  /**
   * Attaches to an existing tree instead of inflating one. view is expected to be the root of
   * activity_internet_error.
   */
  public static ActivityInternetErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInternetErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses the concrete class from the layout id, which is what makes this cast
    // hold.
    return (ActivityInternetErrorBinding)bind(component, view, R.layout.activity_internet_error);
  }
}
