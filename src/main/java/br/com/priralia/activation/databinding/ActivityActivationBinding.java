/*
 * Binds the activation screen's layout to typed references. inflate loads
 * R.layout.activity_activation without attaching it, adds it to the parent only if asked, then
 * hands the root to bind. bind looks up the toolbar include and the ViewPager2 among the root's
 * children and wraps the include with WidgetToolbarBinding.bind. bind either returns a complete
 * binding or throws; it never returns a partial one.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

public final class ActivityActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WidgetToolbarBinding include;

  @NonNull
  public final ViewPager2 pager;

  private ActivityActivationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WidgetToolbarBinding include, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.include = include;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts.
    // Attaching is then done by hand, so a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, if only the pager is absent, id holds R.id.pager and the message names it.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      WidgetToolbarBinding binding_include = WidgetToolbarBinding.bind(include);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityActivationBinding((LinearLayoutCompat) rootView, binding_include, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
