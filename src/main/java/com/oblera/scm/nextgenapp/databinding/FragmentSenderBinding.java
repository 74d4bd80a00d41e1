/*
 * Binds the views of the fragment_sender layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up fourteen child views by id in a fixed
 * order and passes them to the private constructor. Every field is final and set once, so a
 * binding describes exactly one view tree, and a fresh inflation needs a fresh binding. If any
 * lookup returns null, bind creates no binding and throws, so a caller never receives a binding
 * with a missing view.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;
import pt.soldatro.uicomponents.components.shippingwizzardheader.CJShippingWizzardHeader;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentSenderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, so getRoot can return it
   * with no further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view whose id is R.id.adressTextInputComponent, not to an id named after this
   * field; a rename of either side must update the lookup in bind.
   */
  @NonNull
  public final CJTextInputComponent addressTextInput;

  @NonNull
  public final LinearLayout CJShippingLinearLayout;

  @NonNull
  public final CJShippingWizzardHeader CJShippingWizzardHeader;

  @NonNull
  public final ScrollView CJShippingWizzardScrollView;

  /**
   * Bound to the view with id confirmFloatingActionsComponent.
   */
  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final CJTextInputComponent countyCodeTextInput;

  @NonNull
  public final CJTextInputComponent districtTextInput;

  @NonNull
  public final CJTextInputComponent emailTextInput;

  @NonNull
  public final CJTextInputComponent nameTextInput;

  @NonNull
  public final CJTextInputComponent parishCodeTextInput;

  @NonNull
  public final CJTextInputComponent phoneTextInput;

  @NonNull
  public final CJTextInputComponent postalCodeTextInput;

  @NonNull
  public final CJRowDividerComponent senderPageInfoRowDivider;

  @NonNull
  public final CJRowDividerComponent senderPageLocationInfoRowDivider;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null
   * here. The parameter order differs from the lookup order in bind: the address input comes first
   * here but fourth there.
   */
  private FragmentSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJTextInputComponent addressTextInput, @NonNull LinearLayout CJShippingLinearLayout,
      @NonNull CJShippingWizzardHeader CJShippingWizzardHeader,
      @NonNull ScrollView CJShippingWizzardScrollView,
      @NonNull CJFloatingActionsComponent confirmFloatingActions,
      @NonNull CJTextInputComponent countyCodeTextInput,
      @NonNull CJTextInputComponent districtTextInput,
      @NonNull CJTextInputComponent emailTextInput, @NonNull CJTextInputComponent nameTextInput,
      @NonNull CJTextInputComponent parishCodeTextInput,
      @NonNull CJTextInputComponent phoneTextInput,
      @NonNull CJTextInputComponent postalCodeTextInput,
      @NonNull CJRowDividerComponent senderPageInfoRowDivider,
      @NonNull CJRowDividerComponent senderPageLocationInfoRowDivider) {
    this.rootView = rootView;
    this.addressTextInput = addressTextInput;
    this.CJShippingLinearLayout = CJShippingLinearLayout;
    this.CJShippingWizzardHeader = CJShippingWizzardHeader;
    this.CJShippingWizzardScrollView = CJShippingWizzardScrollView;
    this.confirmFloatingActions = confirmFloatingActions;
    this.countyCodeTextInput = countyCodeTextInput;
    this.districtTextInput = districtTextInput;
    this.emailTextInput = emailTextInput;
    this.nameTextInput = nameTextInput;
    this.parishCodeTextInput = parishCodeTextInput;
    this.phoneTextInput = phoneTextInput;
    this.postalCodeTextInput = postalCodeTextInput;
    this.senderPageInfoRowDivider = senderPageInfoRowDivider;
    this.senderPageLocationInfoRowDivider = senderPageLocationInfoRowDivider;
  }

  /**
   * Returns the view that bind received and cast, which is the top of the tree every field below
   * it belongs to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater only as a source of layout parameters, with false so the
   * inflater does not attach the root itself. When attachToParent is true, the root is added
   * afterwards with addView, so parent must be non-null in that case. The result always goes
   * through bind, so inflate fails in the same way bind does when a view is missing.
   */
  @NonNull
  public static FragmentSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // The labeled block is left either by returning the finished binding or by a break at the
    // first null lookup. Only the break path reaches the code after the block. Lookup order
    // decides which id is reported: if nameTextInput and phoneTextInput were both absent, the name
    // id is set first and breaks out, so the phone id is never checked.
    missingId: {
      id = R.id.CJShippingLinearLayout;
      LinearLayout CJShippingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CJShippingLinearLayout == null) {
        break missingId;
      }

      id = R.id.CJShippingWizzardHeader;
      CJShippingWizzardHeader CJShippingWizzardHeader = ViewBindings.findChildViewById(rootView, id);
      if (CJShippingWizzardHeader == null) {
        break missingId;
      }

      id = R.id.CJShippingWizzardScrollView;
      ScrollView CJShippingWizzardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (CJShippingWizzardScrollView == null) {
        break missingId;
      }

      id = R.id.adressTextInputComponent;
      CJTextInputComponent addressTextInput = ViewBindings.findChildViewById(rootView, id);
      if (addressTextInput == null) {
        break missingId;
      }

      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = ViewBindings.findChildViewById(rootView, id);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.countyCodeTextInputComponent;
      CJTextInputComponent countyCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (countyCodeTextInput == null) {
        break missingId;
      }

      id = R.id.districtTextInputComponent;
      CJTextInputComponent districtTextInput = ViewBindings.findChildViewById(rootView, id);
      if (districtTextInput == null) {
        break missingId;
      }

      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.nameTextInputComponent;
      CJTextInputComponent nameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInput == null) {
        break missingId;
      }

      id = R.id.parishCodeTextInputComponent;
      CJTextInputComponent parishCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (parishCodeTextInput == null) {
        break missingId;
      }

      id = R.id.phoneTextInputComponent;
      CJTextInputComponent phoneTextInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextInput == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputComponent;
      CJTextInputComponent postalCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInput == null) {
        break missingId;
      }

      id = R.id.senderPageInfoRowDivider;
      CJRowDividerComponent senderPageInfoRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (senderPageInfoRowDivider == null) {
        break missingId;
      }

      id = R.id.senderPageLocationInfoRowDivider;
      CJRowDividerComponent senderPageLocationInfoRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (senderPageLocationInfoRowDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error below.
      return new FragmentSenderBinding((ConstraintLayout) rootView, addressTextInput,
          CJShippingLinearLayout, CJShippingWizzardHeader, CJShippingWizzardScrollView,
          confirmFloatingActions, countyCodeTextInput, districtTextInput, emailTextInput,
          nameTextInput, parishCodeTextInput, phoneTextInput, postalCodeTextInput,
          senderPageInfoRowDivider, senderPageLocationInfoRowDivider);
    }
    // id still holds the numeric id of the failed lookup, and getResourceName turns it into its
    // full resource name, so the message names the view rather than a number. The thrown type is
    // NullPointerException, so a caller handling this failure must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
