/*
 * Inflates fragment_location_picker_v2, or wraps a view built from it, and exposes its
 * RelativeLayout root plus a TextView, a CJRowComponent and a CJTextInputComponent. inflate hands
 * the new tree to bind. bind resolves the three children by id in that order and builds the
 * binding only when all are present; otherwise it throws naming the first id not found.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentLocationPickerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView helperTextView;

  @NonNull
  public final CJRowComponent labelRowComponent;

  /**
   * Found under id zipCodeTextInputComponent, not an id matching this field's name.
   */
  @NonNull
  public final CJTextInputComponent zipCodeTextInput;

  /**
   * Each parameter has a distinct type, so a wrong argument order in bind would not compile.
   */
  private FragmentLocationPickerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView helperTextView, @NonNull CJRowComponent labelRowComponent,
      @NonNull CJTextInputComponent zipCodeTextInput) {
    this.rootView = rootView;
    this.helperTextView = helperTextView;
    this.labelRowComponent = labelRowComponent;
    this.zipCodeTextInput = zipCodeTextInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPickerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot false makes the call return the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_location_picker_v2, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPickerV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.helperTextView;
      TextView helperTextView = ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.labelRowComponent;
      CJRowComponent labelRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (labelRowComponent == null) {
        break missingId;
      }

      id = R.id.zipCodeTextInputComponent;
      CJTextInputComponent zipCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeTextInput == null) {
        break missingId;
      }

      // The layout's top view must be a RelativeLayout; a different root class throws a
      // ClassCastException here.
      return new FragmentLocationPickerV2Binding((RelativeLayout) rootView, helperTextView,
          labelRowComponent, zipCodeTextInput);
    }
    // id is the lookup that just failed, for example R.id.labelRowComponent when helperTextView
    // was found but the row was not, and getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
