/*
 * Gives typed access to the widget_toolbar layout. inflate builds the view and passes it to bind.
 * bind casts the root to Toolbar and keeps that one object as both the root and toolbar.
 */
package br.com.priralia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import br.com.priralia.common.R;

/**
 * Typed reference to widget_toolbar, whose root is the Toolbar itself.
 */
public final class WidgetToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private WidgetToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the Toolbar itself and not the
    // parent; any adding is done on the next line.
    View root = inflater.inflate(R.layout.widget_toolbar, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar throws ClassCastException here.
    Toolbar toolbar = (Toolbar) rootView;

    return new WidgetToolbarBinding((Toolbar) rootView, toolbar);
  }
}
