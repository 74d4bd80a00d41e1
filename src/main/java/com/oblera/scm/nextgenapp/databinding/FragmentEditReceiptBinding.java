/*
 * Wraps the fragment_edit_receipt layout, rooted in a ConstraintLayout, and exposes five of its
 * descendants: a nested ConstraintLayout, two CJTextInputComponent fields, a CJButtonComponent and
 * a NestedScrollView. inflate builds the tree and then routes through bind, so both entry points
 * share the same lookup and failure path. bind checks each ID in a fixed order and stops at the
 * first absent one.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentEditReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout finishLayout;

  @NonNull
  public final CJTextInputComponent nameInput;

  @NonNull
  public final CJTextInputComponent nifInput;

  @NonNull
  public final CJButtonComponent saveDataButton;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentEditReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout finishLayout, @NonNull CJTextInputComponent nameInput,
      @NonNull CJTextInputComponent nifInput, @NonNull CJButtonComponent saveDataButton,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.finishLayout = finishLayout;
    this.nameInput = nameInput;
    this.nifInput = nifInput;
    this.saveDataButton = saveDataButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. It is attached below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of the labeled block leaves id at
    // the first missing view. For example, if finish_cl and nameInputComponent are found but
    // nifInputComponent is absent, the block exits with id equal to R.id.nifInputComponent.
    missingId: {
      id = R.id.finish_cl;
      ConstraintLayout finishLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.nameInputComponent;
      CJTextInputComponent nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nifInputComponent;
      CJTextInputComponent nifInput = ViewBindings.findChildViewById(rootView, id);
      if (nifInput == null) {
        break missingId;
      }

      id = R.id.saveDataButton;
      CJButtonComponent saveDataButton = ViewBindings.findChildViewById(rootView, id);
      if (saveDataButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the NullPointerException below.
      return new FragmentEditReceiptBinding((ConstraintLayout) rootView, finishLayout, nameInput,
          nifInput, saveDataButton, scrollView);
    }
    // getResourceName yields the package:id/entry form, so for the case above the message ends in
    // id/nifInputComponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
