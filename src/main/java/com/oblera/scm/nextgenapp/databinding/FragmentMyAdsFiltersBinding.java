/*
 * Binds the fragment_my_ads_filters layout. Ten children, namely row components, two row dividers,
 * a scroll view, an inner constraint layout and a search button, are fetched by id into final
 * fields, next to the ConstraintLayout root. inflate creates the tree and defers to bind. bind
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * id it could not find, so a caller never gets a partly filled object.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class FragmentMyAdsFiltersBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout, so a root
   * of any other type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJRowDividerComponent adStateByRowDivider;

  @NonNull
  public final CJRowComponent expiringRowComponent;

  /**
   * Filled from the id filtersCLayout, not from an id spelled like this field. A rename on either
   * side must keep the lookup in bind in step.
   */
  @NonNull
  public final ConstraintLayout filtersLayout;

  @NonNull
  public final ScrollView filtersScrollView;

  @NonNull
  public final CJRowComponent olderRowComponent;

  @NonNull
  public final CJRowDividerComponent orderByRowDivider;

  @NonNull
  public final CJRowComponent priceAscRowComponent;

  @NonNull
  public final CJRowComponent priceDescRowComponent;

  @NonNull
  public final CJRowComponent recentRowComponent;

  @NonNull
  public final CJButtonComponent searchButtonComponent;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentMyAdsFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJRowDividerComponent adStateByRowDivider,
      @NonNull CJRowComponent expiringRowComponent, @NonNull ConstraintLayout filtersLayout,
      @NonNull ScrollView filtersScrollView, @NonNull CJRowComponent olderRowComponent,
      @NonNull CJRowDividerComponent orderByRowDivider,
      @NonNull CJRowComponent priceAscRowComponent,
      @NonNull CJRowComponent priceDescRowComponent, @NonNull CJRowComponent recentRowComponent,
      @NonNull CJButtonComponent searchButtonComponent) {
    this.rootView = rootView;
    this.adStateByRowDivider = adStateByRowDivider;
    this.expiringRowComponent = expiringRowComponent;
    this.filtersLayout = filtersLayout;
    this.filtersScrollView = filtersScrollView;
    this.olderRowComponent = olderRowComponent;
    this.orderByRowDivider = orderByRowDivider;
    this.priceAscRowComponent = priceAscRowComponent;
    this.priceDescRowComponent = priceDescRowComponent;
    this.recentRowComponent = recentRowComponent;
    this.searchButtonComponent = searchButtonComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAdsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the root still gets layout params from parent, and inflate returns
    // the root rather than parent. addView then attaches it, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_ads_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAdsFiltersBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, with both orderByRowDivider and searchButtonComponent absent, the
      // message names orderByRowDivider.
      id = R.id.adStateByRowDivider;
      CJRowDividerComponent adStateByRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (adStateByRowDivider == null) {
        break missingId;
      }

      id = R.id.expiringRowComponent;
      CJRowComponent expiringRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (expiringRowComponent == null) {
        break missingId;
      }

      id = R.id.filtersCLayout;
      ConstraintLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.filtersScrollView;
      ScrollView filtersScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filtersScrollView == null) {
        break missingId;
      }

      id = R.id.olderRowComponent;
      CJRowComponent olderRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (olderRowComponent == null) {
        break missingId;
      }

      id = R.id.orderByRowDivider;
      CJRowDividerComponent orderByRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderByRowDivider == null) {
        break missingId;
      }

      id = R.id.priceAscRowComponent;
      CJRowComponent priceAscRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (priceAscRowComponent == null) {
        break missingId;
      }

      id = R.id.priceDescRowComponent;
      CJRowComponent priceDescRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (priceDescRowComponent == null) {
        break missingId;
      }

      id = R.id.recentRowComponent;
      CJRowComponent recentRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (recentRowComponent == null) {
        break missingId;
      }

      id = R.id.searchButtonComponent;
      CJButtonComponent searchButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonComponent == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A missing child is therefore
      // reported before a root of the wrong type would raise a ClassCastException.
      return new FragmentMyAdsFiltersBinding((ConstraintLayout) rootView, adStateByRowDivider,
          expiringRowComponent, filtersLayout, filtersScrollView, olderRowComponent,
          orderByRowDivider, priceAscRowComponent, priceDescRowComponent, recentRowComponent,
          searchButtonComponent);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
