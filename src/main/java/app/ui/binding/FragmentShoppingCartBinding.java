/*
 * Binds the shopping cart layout: the item RecyclerView, the empty-state and total containers with
 * their labels, a pay button, two guidelines, a divider and an included button block. inflate
 * builds R.layout.fragment_shopping_cart and calls bind. bind checks the twelve children in a
 * fixed order and throws with the name of the first absent view. The included block is handled
 * differently: bind finds its top view and hands it to BuyCoinsSeeAdsBinding.bind, and stores that
 * nested binding rather than a plain view.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentShoppingCartBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomMessageText;

  @NonNull
  public final CJButtonComponent payButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout emptyContainer;

  /**
   * Guidelines are looked up like any other child, so the layout must contain both guidelines with
   * these ids or bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView cartImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view. Its own views are reached through it, and its root is the
   * view with id shopping_cart_buttons.
   */
  @NonNull
  public final BuyCoinsSeeAdsBinding cartButtons;

  @NonNull
  public final ConstraintLayout totalContainer;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  private FragmentShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMessageText, @NonNull CJButtonComponent payButton,
      @NonNull View divider, @NonNull ConstraintLayout emptyContainer,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView cartImage, @NonNull RecyclerView recyclerView,
      @NonNull BuyCoinsSeeAdsBinding cartButtons, @NonNull ConstraintLayout totalContainer,
      @NonNull TextView totalLabel, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.bottomMessageText = bottomMessageText;
    this.payButton = payButton;
    this.divider = divider;
    this.emptyContainer = emptyContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.cartImage = cartImage;
    this.recyclerView = recyclerView;
    this.cartButtons = cartButtons;
    this.totalContainer = totalContainer;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned and bound. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.bottomMessageTextView;
      TextView bottomMessageText = ViewBindings.findChildViewById(rootView, R.id.bottomMessageTextView);
      if (bottomMessageText == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      CJButtonComponent payButton = ViewBindings.findChildViewById(rootView, R.id.btn_payment);
      if (payButton == null) {
        break missingId;
      }

      // The divider id constant comes from pt.soldatro.core.R.
      id = pt.soldatro.core.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, pt.soldatro.core.R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_cl;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, R.id.empty_cl);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guideline_start);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image_shopping_cart;
      ImageView cartImage = ViewBindings.findChildViewById(rootView, R.id.image_shopping_cart);
      if (cartImage == null) {
        break missingId;
      }

      // The RecyclerView's id constant is read from the androidx.preference R class, so the
      // layout's list must resolve to that same id value.
      id = androidx.preference.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, androidx.preference.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shopping_cart_buttons;
      // Kept as a plain View because it is the top of an included layout that gets its own binding
      // below.
      View cartButtonsView = ViewBindings.findChildViewById(rootView, R.id.shopping_cart_buttons);
      if (cartButtonsView == null) {
        break missingId;
      }
      // There is no catch here, so anything the nested bind throws leaves this method directly
      // rather than through the message at the end.
      BuyCoinsSeeAdsBinding cartButtons = BuyCoinsSeeAdsBinding.bind(cartButtonsView);

      id = R.id.total_cl;
      ConstraintLayout totalContainer = ViewBindings.findChildViewById(rootView, R.id.total_cl);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, R.id.total_label);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, R.id.total_value);
      if (totalValue == null) {
        break missingId;
      }

      // The root is cast after every child and the nested binding are in place.
      return new FragmentShoppingCartBinding((ConstraintLayout) rootView, bottomMessageText,
          payButton, divider, emptyContainer, guidelineEnd, guidelineStart, cartImage, recyclerView,
          cartButtons, totalContainer, totalLabel, totalValue);
    }
    // For example, a layout without total_value ends the message with id/total_value, unless a
    // view earlier in the order is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
