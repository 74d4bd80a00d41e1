/*
 * Gives typed access to the fourteen child views of the ad list layout, all under a
 * ConstraintLayout root. These include a MapView, a drawing surface, a RecyclerView, a
 * swipe-to-refresh container, two buttons, several custom components, and message and label views.
 * inflate builds the tree and delegates to bind, which requires every one of these children. The
 * private constructor fills all fields at once, and the binding holds references only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblera.scm.nextgenapp.R;

import org.osmdroid.views.MapView;

import pt.soldatro.soldatro.listofads.map.CustomPaintingSurface;
import pt.soldatro.uicomponents.components.rennofen.CJRennoFenCellComponent;
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponent;
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponent;
import pt.soldatro.uicomponents.components.doublelabeltextview.CJDoubleLabelTextViewComponent;

public final class ListOfAdsBinding {
  /**
   * Here the root is a ConstraintLayout, unlike the account bindings. The refresh container,
   * swipeToRefresh, is an ordinary child found by its own ID.
   */
  private final ConstraintLayout rootView;

  public final CJRennoFenCellComponent adCell;

  public final FrameLayout adListContainer;

  public final CustomPaintingSurface drawingSurface;

  public final CJFiltersHeaderComponent filtersHeaderComponent;

  public final LinearLayout buttonsLayout;

  public final CJDoubleLabelTextViewComponent locationLabelView;

  public final Button mapBottomButton;

  public final Button mapDeleteButton;

  /**
   * This map view is found under the osmMapView ID, not an ID matching the field name. Likewise,
   * buttonsLayout and adListContainer use the IDs linearLayoutButtons and ad_list_container.
   * Renaming a field does not change which ID bind looks up.
   */
  public final MapView mapView;

  public final RecyclerView recyclerView;

  public final CJAnimatedButtonComponent saveSearchButtonComponent;

  public final SwipeRefreshLayout swipeToRefresh;

  public final AppBarLayout topFiltersAppBarLayout;

  public final TextView topMessageTextView;

  private ListOfAdsBinding(ConstraintLayout rootView,
      CJRennoFenCellComponent adCell, FrameLayout adListContainer,
      CustomPaintingSurface drawingSurface,
      CJFiltersHeaderComponent filtersHeaderComponent,
      LinearLayout buttonsLayout,
      CJDoubleLabelTextViewComponent locationLabelView, Button mapBottomButton,
      Button mapDeleteButton, MapView mapView, RecyclerView recyclerView,
      CJAnimatedButtonComponent saveSearchButtonComponent,
      SwipeRefreshLayout swipeToRefresh, AppBarLayout topFiltersAppBarLayout,
      TextView topMessageTextView) {
    this.rootView = rootView;
    this.adCell = adCell;
    this.adListContainer = adListContainer;
    this.drawingSurface = drawingSurface;
    this.filtersHeaderComponent = filtersHeaderComponent;
    this.buttonsLayout = buttonsLayout;
    this.locationLabelView = locationLabelView;
    this.mapBottomButton = mapBottomButton;
    this.mapDeleteButton = mapDeleteButton;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.saveSearchButtonComponent = saveSearchButtonComponent;
    this.swipeToRefresh = swipeToRefresh;
    this.topFiltersAppBarLayout = topFiltersAppBarLayout;
    this.topMessageTextView = topMessageTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListOfAdsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters during inflation. The root is added only when
    // attachToParent is true, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_of_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListOfAdsBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks to the throw with id left at the failed ID. For example, if adCell
    // and adListContainer are found but drawingSurface is not, the message names drawingSurface,
    // and none of the later eleven views are checked.
    missingId: {
      id = R.id.adCell;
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
      CJFiltersHeaderComponent filtersHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (filtersHeaderComponent == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.locationLabelView;
      CJDoubleLabelTextViewComponent locationLabelView = ViewBindings.findChildViewById(rootView, id);
      if (locationLabelView == null) {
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

      id = R.id.osmMapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // This ID constant comes from the androidx preference library's R class, not the app's own.
      // The lookup finds the list only if the layout's child carries that same integer ID.
      id = androidx.preference.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveSearchButtonComponent;
      CJAnimatedButtonComponent saveSearchButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (saveSearchButtonComponent == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      // This is a child lookup, not the root. A layout whose refresh container is the root itself
      // would fail this lookup.
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_filters_app_bar_layout;
      AppBarLayout topFiltersAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFiltersAppBarLayout == null) {
        break missingId;
      }

      id = R.id.topMessageTextView;
      TextView topMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (topMessageTextView == null) {
        break missingId;
      }

      // Construction happens only after all fourteen lookups succeed, so every public field of a
      // returned binding is non-null. The root cast comes last, so a wrong root type fails only
      // once all children are present.
      return new ListOfAdsBinding((ConstraintLayout) rootView, adCell, adListContainer,
          drawingSurface, filtersHeaderComponent, buttonsLayout, locationLabelView, mapBottomButton,
          mapDeleteButton, mapView, recyclerView, saveSearchButtonComponent, swipeToRefresh,
          topFiltersAppBarLayout, topMessageTextView);
    }
    // getResourceName throws Resources.NotFoundException for an ID the root's resources do not
    // know. That exception would then replace the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
