/*
 * Binds the fragment_shopping_cart layout. inflate builds the tree and passes its root to bind,
 * which finds twelve views by id in the order its body lists them and builds the binding from
 * them. The view with id shopping_cart_buttons is wrapped in its own ShoppingCartButtonsBinding,
 * so its inner views are reached through cartButtons rather than through fields of this class. A
 * null from any lookup aborts the whole bind with an exception naming that id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentShoppingCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for an included layout; bind builds it from the found view instead of storing
   * that view directly.
   */
  @NonNull
  public final ShoppingCartButtonsBinding cartButtons;

  @NonNull
  public final ImageView cartImage;

  /**
   * Bound to id bottomMessageTextView.
   */
  @NonNull
  public final TextView bottomMessage;

  /**
   * Bound to the view with id btn_payment.
   */
  @NonNull
  public final CJButtonComponent paymentButton;

  @NonNull
  public final View divider;

  /**
   * Bound to id empty_cl, typed as ConstraintLayout so the generic lookup in bind yields that
   * type.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * The two guideline fields come from ids guideline_end and guideline_start.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout totalLayout;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * Parameter order differs from the field declarations: cartButtons arrives tenth, after
   * recyclerView, matching the argument list in bind.
   */
  private FragmentShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMessage, @NonNull CJButtonComponent paymentButton,
      @NonNull View divider, @NonNull ConstraintLayout emptyLayout, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView cartImage,
      @NonNull RecyclerView recyclerView, @NonNull ShoppingCartButtonsBinding cartButtons,
      @NonNull ConstraintLayout totalLayout, @NonNull TextView totalLabel,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.cartButtons = cartButtons;
    this.bottomMessage = bottomMessage;
    this.cartImage = cartImage;
    this.paymentButton = paymentButton;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.recyclerView = recyclerView;
    this.totalLayout = totalLayout;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters to the inflater. Attaching happens afterwards through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomMessageTextView;
      TextView bottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      CJButtonComponent paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_cl;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.image_shopping_cart;
      ImageView cartImage = ViewBindings.findChildViewById(rootView, id);
      if (cartImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shopping_cart_buttons;
      // Looked up as a plain View because it is the root of the nested binding. The null check
      // runs before the nested bind, so that bind only ever receives a real view.
      View cartButtons = ViewBindings.findChildViewById(rootView, id);
      if (cartButtons == null) {
        break missingId;
      }
      // An exception thrown by the nested bind passes straight out of this method. The break to
      // the label here only covers lookups made in this method.
      ShoppingCartButtonsBinding binding_cartButtons = ShoppingCartButtonsBinding.bind(cartButtons);

      id = R.id.total_cl;
      ConstraintLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root has another type fails here with
      // ClassCastException.
      return new FragmentShoppingCartBinding((ConstraintLayout) rootView, bottomMessage,
          paymentButton, divider, emptyLayout, endGuideline, startGuideline, cartImage, recyclerView,
          binding_cartButtons, totalLayout, totalLabel, totalValue);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if only
    // the total_value view were absent, every earlier lookup succeeds and the message names the
    // total_value id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
