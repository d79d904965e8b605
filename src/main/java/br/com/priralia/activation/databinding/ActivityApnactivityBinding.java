/*
 * Declares the typed references for the activity_apnactivity layout, a LinearLayoutCompat holding
 * the toolbar include and a ViewPager2, along with the factory methods that produce them.
 * Overloads without a component forward to their deprecated counterparts with
 * DataBindingUtil.getDefaultComponent(). Those delegate to ViewDataBinding with
 * R.layout.activity_apnactivity and get back the concrete subclass.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

public abstract class ActivityApnactivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat background;

  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final ViewPager2 pager;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed local fields. The three views are
   * assigned once and never changed.
   */
  protected ActivityApnactivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat background, WidgetToolbarBinding include, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.include = include;
    this.pager = pager;
  }

  @NonNull
  public static ActivityApnactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApnactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; attaching only happens when
    // root is non-null.
    return ViewDataBinding.<ActivityApnactivityBinding>inflateInternal(inflater, R.layout.activity_apnactivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApnactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApnactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root carries no parent-derived layout params.
    return ViewDataBinding.<ActivityApnactivityBinding>inflateInternal(inflater, R.layout.activity_apnactivity, null, false, component);
  }

  public static ActivityApnactivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApnactivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of R.layout.activity_apnactivity; a view from another
    // layout would map to a different binding type.
    return (ActivityApnactivityBinding)bind(component, view, R.layout.activity_apnactivity);
  }
}
