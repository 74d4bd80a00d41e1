/*
 * Binds the fragment_sender layout, a ConstraintLayout root holding a header, a LinearLayout, a
 * ScrollView, eight text inputs, two row dividers and a floating actions component. inflate
 * inflates the tree detached, adds it to the parent when asked, and passes it to bind, which
 * resolves all fourteen children in a fixed order. The first absent id stops bind with a
 * NullPointerException naming it. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;
import pt.soldatro.uicomponents.components.shippingwizzardheader.CJShippingWizzardHeader;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class SenderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout shippingLinearLayout;

  @NonNull
  public final CJShippingWizzardHeader shippingWizzardHeader;

  @NonNull
  public final ScrollView shippingWizzardScrollView;

  /**
   * Eight fields share the CJTextInputComponent type and sit next to each other in the
   * constructor. A swapped argument compiles and quietly attaches a field to the wrong input, so
   * the call in bind must keep this field order.
   */
  @NonNull
  public final CJTextInputComponent addressTextInput;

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

  private SenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout shippingLinearLayout,
      @NonNull CJShippingWizzardHeader shippingWizzardHeader,
      @NonNull ScrollView shippingWizzardScrollView,
      @NonNull CJTextInputComponent addressTextInput,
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
    this.shippingLinearLayout = shippingLinearLayout;
    this.shippingWizzardHeader = shippingWizzardHeader;
    this.shippingWizzardScrollView = shippingWizzardScrollView;
    this.addressTextInput = addressTextInput;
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent. When attachToParent is true, addView attaches the root instead, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SenderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found. The code after this block runs only on such a break, since success returns from
    // inside.
    missingId: {
      // The first three ids are the containers: the LinearLayout, the header and the ScrollView.
      // They are checked before any input, so a layout missing its ScrollView fails here even when
      // all the inputs are present.
      id = R.id.CJShippingLinearLayout;
      LinearLayout shippingLinearLayout = ViewBindings.findChildViewById(rootView, R.id.CJShippingLinearLayout);
      if (shippingLinearLayout == null) {
        break missingId;
      }

      id = R.id.CJShippingWizzardHeader;
      CJShippingWizzardHeader shippingWizzardHeader = ViewBindings.findChildViewById(rootView, R.id.CJShippingWizzardHeader);
      if (shippingWizzardHeader == null) {
        break missingId;
      }

      id = R.id.CJShippingWizzardScrollView;
      ScrollView shippingWizzardScrollView = ViewBindings.findChildViewById(rootView, R.id.CJShippingWizzardScrollView);
      if (shippingWizzardScrollView == null) {
        break missingId;
      }

      // The resource id is spelled adressTextInputComponent while the field is addressTextInput.
      // The lookup depends on the id spelling, not on the field name.
      id = R.id.adressTextInputComponent;
      CJTextInputComponent addressTextInput = ViewBindings.findChildViewById(rootView, R.id.adressTextInputComponent);
      if (addressTextInput == null) {
        break missingId;
      }

      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = ViewBindings.findChildViewById(rootView, R.id.confirmFloatingActionsComponent);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.countyCodeTextInputComponent;
      CJTextInputComponent countyCodeTextInput = ViewBindings.findChildViewById(rootView, R.id.countyCodeTextInputComponent);
      if (countyCodeTextInput == null) {
        break missingId;
      }

      id = R.id.districtTextInputComponent;
      CJTextInputComponent districtTextInput = ViewBindings.findChildViewById(rootView, R.id.districtTextInputComponent);
      if (districtTextInput == null) {
        break missingId;
      }

      // emailTextInputComponent, nameTextInputComponent and phoneTextInputComponent are the same
      // R.id constants that SendEmailBinding looks up. Each binding searches its own layout using
      // these shared id values.
      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, R.id.emailTextInputComponent);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.nameTextInputComponent;
      CJTextInputComponent nameTextInput = ViewBindings.findChildViewById(rootView, R.id.nameTextInputComponent);
      if (nameTextInput == null) {
        break missingId;
      }

      id = R.id.parishCodeTextInputComponent;
      CJTextInputComponent parishCodeTextInput = ViewBindings.findChildViewById(rootView, R.id.parishCodeTextInputComponent);
      if (parishCodeTextInput == null) {
        break missingId;
      }

      id = R.id.phoneTextInputComponent;
      CJTextInputComponent phoneTextInput = ViewBindings.findChildViewById(rootView, R.id.phoneTextInputComponent);
      if (phoneTextInput == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputComponent;
      CJTextInputComponent postalCodeTextInput = ViewBindings.findChildViewById(rootView, R.id.postalCodeTextInputComponent);
      if (postalCodeTextInput == null) {
        break missingId;
      }

      // The two dividers are the last lookups. A layout missing only
      // senderPageLocationInfoRowDivider passes thirteen lookups and then fails with that id in
      // the message.
      id = R.id.senderPageInfoRowDivider;
      CJRowDividerComponent senderPageInfoRowDivider = ViewBindings.findChildViewById(rootView, R.id.senderPageInfoRowDivider);
      if (senderPageInfoRowDivider == null) {
        break missingId;
      }

      id = R.id.senderPageLocationInfoRowDivider;
      CJRowDividerComponent senderPageLocationInfoRowDivider = ViewBindings.findChildViewById(rootView, R.id.senderPageLocationInfoRowDivider);
      if (senderPageLocationInfoRowDivider == null) {
        break missingId;
      }

      // The root cast comes after all fourteen lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new SenderBinding((ConstraintLayout) rootView, shippingLinearLayout,
          shippingWizzardHeader, shippingWizzardScrollView, addressTextInput,
          confirmFloatingActions, countyCodeTextInput, districtTextInput, emailTextInput,
          nameTextInput, parishCodeTextInput, phoneTextInput, postalCodeTextInput,
          senderPageInfoRowDivider, senderPageLocationInfoRowDivider);
    }
    // For example, with both postalCodeTextInputComponent and senderPageInfoRowDivider absent, the
    // lookup order reaches the postal code first and breaks there. The message then names
    // postalCodeTextInputComponent only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
