/*
 * Wraps the filters screen layout so callers get typed, non-null references to its twelve child
 * views and its root. Callers either call inflate, which builds R.layout.fragment_filters_v2 and
 * then passes it to bind, or call bind directly on a view that already exists. bind looks each
 * view up by id in a fixed order and stops at the first one it cannot find, throwing with that
 * view's resource name. When all are found, the private constructor stores each reference once in
 * a final field.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.filters.FiltersParametersView;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class FragmentFiltersV2Binding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final CJRowComponent categoriesRow;

  @NonNull
  public final CJRowDividerComponent categoriesDivider;

  /**
   * Not found by id: bind fills this with the root view itself, so it and getRoot return the same
   * instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final FiltersParametersView filtersList;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final CJRowComponent regionsRow;

  @NonNull
  public final CJRowDividerComponent regionsDivider;

  @NonNull
  public final CJButtonComponent saveSearchButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CJButtonComponent searchButton;

  @NonNull
  public final FrameLayout touchInterceptor;

  /**
   * Private, so an instance can only come from bind, which has already checked every child
   * argument for null.
   */
  private FragmentFiltersV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull CJRowComponent categoriesRow,
      @NonNull CJRowDividerComponent categoriesDivider,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView errorMessageText,
      @NonNull FiltersParametersView filtersList, @NonNull ProgressWheel progressWheel,
      @NonNull CJRowComponent regionsRow, @NonNull CJRowDividerComponent regionsDivider,
      @NonNull CJButtonComponent saveSearchButton, @NonNull NestedScrollView scrollView,
      @NonNull CJButtonComponent searchButton, @NonNull FrameLayout touchInterceptor) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.categoriesRow = categoriesRow;
    this.categoriesDivider = categoriesDivider;
    this.coordinatorLayout = coordinatorLayout;
    this.errorMessageText = errorMessageText;
    this.filtersList = filtersList;
    this.progressWheel = progressWheel;
    this.regionsRow = regionsRow;
    this.regionsDivider = regionsDivider;
    this.saveSearchButton = saveSearchButton;
    this.scrollView = scrollView;
    this.searchButton = searchButton;
    this.touchInterceptor = touchInterceptor;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent.
    // parent only supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_filters_v2, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on root, never on parent, so the child lookups search the new layout only.
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. Only the
    // return at the end leaves the block normally.
    missingId: {
      id = R.id.buttons_cl;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, R.id.buttons_cl);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.categoriesCJRowComponent;
      CJRowComponent categoriesRow = ViewBindings.findChildViewById(rootView, R.id.categoriesCJRowComponent);
      if (categoriesRow == null) {
        break missingId;
      }

      id = R.id.categoriesRowDividerComponent;
      CJRowDividerComponent categoriesDivider = ViewBindings.findChildViewById(rootView, R.id.categoriesRowDividerComponent);
      if (categoriesDivider == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below rootView. A
      // root of any other type fails here with ClassCastException rather than the missing-view
      // message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.errorMessageTextView;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, R.id.errorMessageTextView);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.filtersListView;
      FiltersParametersView filtersList = ViewBindings.findChildViewById(rootView, R.id.filtersListView);
      if (filtersList == null) {
        break missingId;
      }

      // This id constant comes from pt.soldatro.common.R, not the app's R. The view in the
      // layout must carry that same id or the lookup returns null.
      id = pt.soldatro.common.R.id.progressBar;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, pt.soldatro.common.R.id.progressBar);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.regionsCJRowComponent;
      CJRowComponent regionsRow = ViewBindings.findChildViewById(rootView, R.id.regionsCJRowComponent);
      if (regionsRow == null) {
        break missingId;
      }

      id = R.id.regionsRowDividerComponent;
      CJRowDividerComponent regionsDivider = ViewBindings.findChildViewById(rootView, R.id.regionsRowDividerComponent);
      if (regionsDivider == null) {
        break missingId;
      }

      id = R.id.saveSearchButtonComponent;
      CJButtonComponent saveSearchButton = ViewBindings.findChildViewById(rootView, R.id.saveSearchButtonComponent);
      if (saveSearchButton == null) {
        break missingId;
      }

      // This id constant comes from Glide's R class, so the layout's scroll view is found only if
      // its id resolves to that same integer.
      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, com.bumptech.glide.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchButtonComponent;
      CJButtonComponent searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButtonComponent);
      if (searchButton == null) {
        break missingId;
      }

      // Like progressBar, this id is taken from pt.soldatro.common.R rather than the app's R.
      id = pt.soldatro.common.R.id.touch_interceptor;
      FrameLayout touchInterceptor = ViewBindings.findChildViewById(rootView, pt.soldatro.common.R.id.touch_interceptor);
      if (touchInterceptor == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as coordinatorLayout.
      return new FragmentFiltersV2Binding((CoordinatorLayout) rootView, buttonsContainer,
          categoriesRow, categoriesDivider, coordinatorLayout, errorMessageText, filtersList,
          progressWheel, regionsRow, regionsDivider, saveSearchButton, scrollView, searchButton,
          touchInterceptor);
    }
    // Reached only through a break. getResourceName turns id into a package:type/entry name. For
    // example, a layout without the touch interceptor gives a message ending in
    // id/touch_interceptor.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, the lookup order above decides which one is named. With both
    // errorMessageTextView and searchButtonComponent absent, only errorMessageTextView is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
