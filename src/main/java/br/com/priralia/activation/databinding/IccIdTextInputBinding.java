/*
 * Binds a layout whose root is itself a TextInputEditText, so there are no children to look up.
 * bind casts the given view and uses it as both root and textInput. inflate creates the layout,
 * optionally adds it to the parent, then binds it.
 */
package br.com.priralia.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.priralia.activation.R;

import com.google.android.material.textfield.TextInputEditText;

public final class IccIdTextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputEditText rootView;

  @NonNull
  public final TextInputEditText textInput;

  private IccIdTextInputBinding(@NonNull TextInputEditText rootView,
      @NonNull TextInputEditText textInput) {
    this.rootView = rootView;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public TextInputEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static IccIdTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IccIdTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added manually, so the view given to bind is the edit text
    // itself. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.icc_id_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IccIdTextInputBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds, which would otherwise store null
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    TextInputEditText textInput = (TextInputEditText) rootView;

    return new IccIdTextInputBinding((TextInputEditText) rootView, textInput);
  }
}
