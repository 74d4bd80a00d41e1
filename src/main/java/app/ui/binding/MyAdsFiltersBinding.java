/*
 * Binds the my ads filters layout: a ConstraintLayout root holding a ScrollView, an inner
 * ConstraintLayout, two row dividers, five rows and a search button. inflate builds the tree
 * without attaching it, adds it to the parent only if asked, and calls bind. bind resolves the ten
 * children in a fixed order and raises a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class MyAdsFiltersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not always match their ids: adStateRowDivider is bound from
   * adStateByRowDivider, filtersLayout from filtersCLayout, and the row and button fields drop the
   * Component suffix.
   */
  @NonNull
  public final CJRowDividerComponent adStateRowDivider;

  @NonNull
  public final CJRowComponent expiringRow;

  @NonNull
  public final ConstraintLayout filtersLayout;

  @NonNull
  public final ScrollView filtersScrollView;

  @NonNull
  public final CJRowComponent olderRow;

  @NonNull
  public final CJRowDividerComponent orderByRowDivider;

  @NonNull
  public final CJRowComponent priceAscRow;

  @NonNull
  public final CJRowComponent priceDescRow;

  @NonNull
  public final CJRowComponent recentRow;

  @NonNull
  public final CJButtonComponent searchButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * child for null.
   */
  private MyAdsFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJRowDividerComponent adStateRowDivider, @NonNull CJRowComponent expiringRow,
      @NonNull ConstraintLayout filtersLayout, @NonNull ScrollView filtersScrollView,
      @NonNull CJRowComponent olderRow, @NonNull CJRowDividerComponent orderByRowDivider,
      @NonNull CJRowComponent priceAscRow, @NonNull CJRowComponent priceDescRow,
      @NonNull CJRowComponent recentRow, @NonNull CJButtonComponent searchButton) {
    this.rootView = rootView;
    this.adStateRowDivider = adStateRowDivider;
    this.expiringRow = expiringRow;
    this.filtersLayout = filtersLayout;
    this.filtersScrollView = filtersScrollView;
    this.olderRow = olderRow;
    this.orderByRowDivider = orderByRowDivider;
    this.priceAscRow = priceAscRow;
    this.priceDescRow = priceDescRow;
    this.recentRow = recentRow;
    this.searchButton = searchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the inflated root
    // rather than the parent. Until addView runs, the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_my_ads_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAdsFiltersBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the failure path after the block knows which id broke
    // out. For instance, a layout lacking the search button leaves id at searchButtonComponent
    // after nine successful lookups.
    int id;
    missingId: {
      id = R.id.adStateByRowDivider;
      CJRowDividerComponent adStateRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (adStateRowDivider == null) {
        break missingId;
      }

      id = R.id.expiringRowComponent;
      CJRowComponent expiringRow = ViewBindings.findChildViewById(rootView, id);
      if (expiringRow == null) {
        break missingId;
      }

      id = R.id.filtersCLayout;
      ConstraintLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.filtersScrollView;
      // The scroll view and the inner layout are both looked up from the root, so their nesting in
      // the layout does not matter as long as each is a descendant.
      ScrollView filtersScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filtersScrollView == null) {
        break missingId;
      }

      id = R.id.olderRowComponent;
      CJRowComponent olderRow = ViewBindings.findChildViewById(rootView, id);
      if (olderRow == null) {
        break missingId;
      }

      id = R.id.orderByRowDivider;
      CJRowDividerComponent orderByRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderByRowDivider == null) {
        break missingId;
      }

      id = R.id.priceAscRowComponent;
      CJRowComponent priceAscRow = ViewBindings.findChildViewById(rootView, id);
      if (priceAscRow == null) {
        break missingId;
      }

      id = R.id.priceDescRowComponent;
      CJRowComponent priceDescRow = ViewBindings.findChildViewById(rootView, id);
      if (priceDescRow == null) {
        break missingId;
      }

      id = R.id.recentRowComponent;
      CJRowComponent recentRow = ViewBindings.findChildViewById(rootView, id);
      if (recentRow == null) {
        break missingId;
      }

      id = R.id.searchButtonComponent;
      CJButtonComponent searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, so a swap would still compile and bind the wrong rows.
      return new MyAdsFiltersBinding((ConstraintLayout) rootView, adStateRowDivider, expiringRow,
          filtersLayout, filtersScrollView, olderRow, orderByRowDivider, priceAscRow, priceDescRow,
          recentRow, searchButton);
    }
    // Reached only through a break. getResourceName turns the leftover id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
