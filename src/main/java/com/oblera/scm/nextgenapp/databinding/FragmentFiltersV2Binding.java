/*
 * Binds the fragment_filters_v2 layout, rooted in a CoordinatorLayout, to thirteen typed
 * references: row components, dividers, buttons, a FiltersParametersView, a ProgressWheel, an
 * error TextView, a NestedScrollView, a FrameLayout and the root itself. inflate creates the tree
 * and passes it to bind, which resolves twelve IDs in a fixed sequence and throws
 * NullPointerException naming the first absent one. Every field is final and set once in the
 * private constructor, so a binding either has all its views or is never created.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.filters.FiltersParametersView;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class FragmentFiltersV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final CJRowComponent categoriesRow;

  @NonNull
  public final CJRowDividerComponent categoriesRowDivider;

  /**
   * This is the same object as the private rootView; both are filled from the one root view passed
   * to bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final FiltersParametersView filtersList;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final CJRowComponent regionsRow;

  @NonNull
  public final CJRowDividerComponent regionsRowDivider;

  @NonNull
  public final CJButtonComponent saveSearchButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CJButtonComponent searchButton;

  @NonNull
  public final FrameLayout touchInterceptor;

  /**
   * Parameter order mirrors field order, and bind passes arguments by position. The two
   * CJRowComponent, two CJRowDividerComponent and two CJButtonComponent parameters share types, so
   * swapping a pair would still compile but cross the references.
   */
  private FragmentFiltersV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout buttonsLayout, @NonNull CJRowComponent categoriesRow,
      @NonNull CJRowDividerComponent categoriesRowDivider,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView errorMessage,
      @NonNull FiltersParametersView filtersList, @NonNull ProgressWheel progressBar,
      @NonNull CJRowComponent regionsRow, @NonNull CJRowDividerComponent regionsRowDivider,
      @NonNull CJButtonComponent saveSearchButton, @NonNull NestedScrollView scrollView,
      @NonNull CJButtonComponent searchButton, @NonNull FrameLayout touchInterceptor) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.categoriesRow = categoriesRow;
    this.categoriesRowDivider = categoriesRowDivider;
    this.coordinatorLayout = coordinatorLayout;
    this.errorMessage = errorMessage;
    this.filtersList = filtersList;
    this.progressBar = progressBar;
    this.regionsRow = regionsRow;
    this.regionsRowDivider = regionsRowDivider;
    this.saveSearchButton = saveSearchButton;
    this.scrollView = scrollView;
    this.searchButton = searchButton;
    this.touchInterceptor = touchInterceptor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it picks up parent-derived layout
    // params. Attachment is done by hand only when asked for, and then a non-null parent is
    // needed.
    View root = inflater.inflate(R.layout.fragment_filters_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so at the break it names the view that was missing.
      // For example, with buttons_cl and both categories views present but errorMessageTextView
      // absent, the error reports errorMessageTextView.
      id = R.id.buttons_cl;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.categoriesCJRowComponent;
      CJRowComponent categoriesRow = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRow == null) {
        break missingId;
      }

      id = R.id.categoriesRowDividerComponent;
      CJRowDividerComponent categoriesRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRowDivider == null) {
        break missingId;
      }

      // The root is cast without a lookup because findChildViewById searches only descendants and
      // cannot return the root. id is left unchanged here, and a root that is not a
      // CoordinatorLayout fails with ClassCastException before any later ID is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.errorMessageTextView;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.filtersListView;
      FiltersParametersView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regionsCJRowComponent;
      CJRowComponent regionsRow = ViewBindings.findChildViewById(rootView, id);
      if (regionsRow == null) {
        break missingId;
      }

      id = R.id.regionsRowDividerComponent;
      CJRowDividerComponent regionsRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (regionsRowDivider == null) {
        break missingId;
      }

      // Both saveSearchButtonComponent and searchButtonComponent must exist; a layout lacking
      // either one cannot be bound by this class.
      id = R.id.saveSearchButtonComponent;
      CJButtonComponent saveSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSearchButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchButtonComponent;
      CJButtonComponent searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // touch_interceptor is checked last, so it is reported only when every earlier ID has
      // resolved.
      id = R.id.touch_interceptor;
      FrameLayout touchInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptor == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same instance already stored
      // as coordinatorLayout.
      return new FragmentFiltersV2Binding((CoordinatorLayout) rootView, buttonsLayout,
          categoriesRow, categoriesRowDivider, coordinatorLayout, errorMessage, filtersList,
          progressBar, regionsRow, regionsRowDivider, saveSearchButton, scrollView, searchButton,
          touchInterceptor);
    }
    // getResourceName turns the int ID back into a package:id/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
