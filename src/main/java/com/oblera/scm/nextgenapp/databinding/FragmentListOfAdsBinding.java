/*
 * Inflates fragment_list_of_ads, or wraps a view already inflated from it, and exposes its
 * ConstraintLayout root and eighteen child views as final fields. Among them are an osmdroid
 * MapView, a RecyclerView, a SwipeRefreshLayout and a material AppBarLayout. inflate creates the
 * tree and passes it to bind, which resolves every child by id one after another. It builds the
 * binding only once all eighteen are found. The first lookup that fails ends the sequence with a
 * NullPointerException naming that id, so the views after it are never searched.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblera.scm.nextgenapp.R;

import org.osmdroid.views.MapView;

import pt.soldatro.soldatro.listofads.map.CustomPaintingSurface;
import pt.soldatro.uicomponents.components.rennofen.CJRennoFenCellComponent;
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponent;
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponent;
import pt.soldatro.uicomponents.components.doublelabeltextview.CJDoubleLabelTextViewComponent;
import pt.soldatro.uicomponents.components.mapresultsheader.CJMapResultsHeaderComponent;

public final class FragmentListOfAdsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed root to that class, which lets getRoot
   * return the narrower type instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJRennoFenCellComponent adCell;

  /**
   * Found under id ad_list_container; several fields here carry camelCase names for snake_case ids
   * (recycler_view, swipe_to_refresh, top_filters_app_bar_layout, filters_header_component), so
   * match layout edits by id, not by field name.
   */
  @NonNull
  public final FrameLayout adListContainer;

  @NonNull
  public final CustomPaintingSurface drawingSurface;

  @NonNull
  public final CJFiltersHeaderComponent filtersHeader;

  /**
   * Found under id linearLayoutButtons.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Found under id locationLabelView.
   */
  @NonNull
  public final CJDoubleLabelTextViewComponent locationLabel;

  @NonNull
  public final Button mapBottomButton;

  @NonNull
  public final Button mapDeleteButton;

  @NonNull
  public final LinearLayout mapLoadingStatus;

  /**
   * Found under id mapResultsHeaderComponent.
   */
  @NonNull
  public final CJMapResultsHeaderComponent mapResultsHeader;

  @NonNull
  public final MapView osmMapView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under id saveSearchButtonComponent.
   */
  @NonNull
  public final CJAnimatedButtonComponent saveSearchButton;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final AppBarLayout topFiltersAppBar;

  @NonNull
  public final LinearLayout topMessageBadge;

  /**
   * A ConstraintLayout found among the root's descendants, so it is a different view from rootView
   * even though both share a class.
   */
  @NonNull
  public final ConstraintLayout topMessageLoadingWrapper;

  /**
   * Found under id topMessageTextView.
   */
  @NonNull
  public final TextView topMessageText;

  /**
   * Parameter order must match the argument order in bind's return statement; with three
   * LinearLayouts and two Buttons among the parameters, swapping two of the same type would still
   * compile but store the wrong views in the fields.
   */
  private FragmentListOfAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJRennoFenCellComponent adCell, @NonNull FrameLayout adListContainer,
      @NonNull CustomPaintingSurface drawingSurface,
      @NonNull CJFiltersHeaderComponent filtersHeader, @NonNull LinearLayout buttonsLayout,
      @NonNull CJDoubleLabelTextViewComponent locationLabel, @NonNull Button mapBottomButton,
      @NonNull Button mapDeleteButton, @NonNull LinearLayout mapLoadingStatus,
      @NonNull CJMapResultsHeaderComponent mapResultsHeader, @NonNull MapView osmMapView,
      @NonNull RecyclerView recyclerView, @NonNull CJAnimatedButtonComponent saveSearchButton,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull AppBarLayout topFiltersAppBar,
      @NonNull LinearLayout topMessageBadge, @NonNull ConstraintLayout topMessageLoadingWrapper,
      @NonNull TextView topMessageText) {
    this.rootView = rootView;
    this.adCell = adCell;
    this.adListContainer = adListContainer;
    this.drawingSurface = drawingSurface;
    this.filtersHeader = filtersHeader;
    this.buttonsLayout = buttonsLayout;
    this.locationLabel = locationLabel;
    this.mapBottomButton = mapBottomButton;
    this.mapDeleteButton = mapDeleteButton;
    this.mapLoadingStatus = mapLoadingStatus;
    this.mapResultsHeader = mapResultsHeader;
    this.osmMapView = osmMapView;
    this.recyclerView = recyclerView;
    this.saveSearchButton = saveSearchButton;
    this.swipeToRefresh = swipeToRefresh;
    this.topFiltersAppBar = topFiltersAppBar;
    this.topMessageBadge = topMessageBadge;
    this.topMessageLoadingWrapper = topMessageLoadingWrapper;
    this.topMessageText = topMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListOfAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root gets layout params suited to it; with attachToRoot
    // false the call returns the inflated root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_list_of_ads, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListOfAdsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    // Lookup order follows the field order. For example, if both osmMapView and topMessageTextView
    // are absent, only osmMapView is reported, because the block exits at the first null and never
    // reaches the later id.
    missingId: {
      id = R.id.adCell;
      // findChildViewById returns null when no view below rootView carries the id. Its result is
      // assigned to the declared type, so a view of another class under this id fails with a
      // ClassCastException rather than taking the break.
      CJRennoFenCellComponent adCell = ViewBindings.findChildViewById(rootView, id);
      if (adCell == null) {
        break missingId;
      }

      id = R.id.ad_list_container;
      FrameLayout adListContainer = ViewBindings.findChildViewById(rootView, id);
      if (adListContainer == null) {
        break missingId;
      }

      id = R.id.drawingSurface;
      CustomPaintingSurface drawingSurface = ViewBindings.findChildViewById(rootView, id);
      if (drawingSurface == null) {
        break missingId;
      }

      id = R.id.filters_header_component;
      CJFiltersHeaderComponent filtersHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtersHeader == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.locationLabelView;
      CJDoubleLabelTextViewComponent locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.mapBottomButton;
      Button mapBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomButton == null) {
        break missingId;
      }

      id = R.id.mapDeleteButton;
      Button mapDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (mapDeleteButton == null) {
        break missingId;
      }

      id = R.id.mapLoadingStatus;
      LinearLayout mapLoadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingStatus == null) {
        break missingId;
      }

      id = R.id.mapResultsHeaderComponent;
      CJMapResultsHeaderComponent mapResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (mapResultsHeader == null) {
        break missingId;
      }

      id = R.id.osmMapView;
      MapView osmMapView = ViewBindings.findChildViewById(rootView, id);
      if (osmMapView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveSearchButtonComponent;
      CJAnimatedButtonComponent saveSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSearchButton == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_filters_app_bar_layout;
      AppBarLayout topFiltersAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topFiltersAppBar == null) {
        break missingId;
      }

      id = R.id.topMessageBadge;
      LinearLayout topMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (topMessageBadge == null) {
        break missingId;
      }

      id = R.id.topMessageLoadingWrapper;
      ConstraintLayout topMessageLoadingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topMessageLoadingWrapper == null) {
        break missingId;
      }

      id = R.id.topMessageTextView;
      TextView topMessageText = ViewBindings.findChildViewById(rootView, id);
      if (topMessageText == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout; any other class throws a
      // ClassCastException at this cast.
      return new FragmentListOfAdsBinding((ConstraintLayout) rootView, adCell, adListContainer,
          drawingSurface, filtersHeader, buttonsLayout, locationLabel, mapBottomButton,
          mapDeleteButton, mapLoadingStatus, mapResultsHeader, osmMapView, recyclerView,
          saveSearchButton, swipeToRefresh, topFiltersAppBar, topMessageBadge,
          topMessageLoadingWrapper, topMessageText);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into the full
    // package:type/entry name, for example one ending in id/mapDeleteButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
