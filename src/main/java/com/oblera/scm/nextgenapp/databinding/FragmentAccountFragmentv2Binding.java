/*
 * Holds typed references to the views of the fragment_account_fragmentv2 layout: a
 * SwipeRefreshLayout root with an app bar, a profile photo, a statistics row, a divider, a scroll
 * view and five CJMenuCardComponent entries. inflate creates the tree and passes it to bind. bind
 * looks up ten child views by id and builds the binding once all are present. The first missing
 * view makes bind throw a NullPointerException carrying that id's resource name. refreshLayout is
 * the root itself, obtained by a cast, so it and getRoot return one object.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.menucard.CJMenuCardComponent;
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponent;

public final class FragmentAccountFragmentv2Binding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CJMenuCardComponent accountCoins;

  @NonNull
  public final CJMenuCardComponent accountMyAds;

  @NonNull
  public final CJMenuCardComponent accountNotifications;

  @NonNull
  public final CJMenuCardComponent accountPersonalData;

  @NonNull
  public final CJProfilePhotoComponent profilePhotoComponent;

  @NonNull
  public final CJMenuCardComponent accountSecurity;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ScrollView accountScrollView;

  /**
   * Same object as rootView; bind obtains it by casting the root, not through an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout statisticsLayout;

  @NonNull
  public final View dividerView;

  /**
   * Five parameters share the type CJMenuCardComponent, so swapping two of them still compiles but
   * stores the wrong card. Keep the order bind uses: coins, my ads, notifications and personal
   * data, then the scroll view, then security.
   */
  private FragmentAccountFragmentv2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CJMenuCardComponent accountCoins,
      @NonNull CJMenuCardComponent accountMyAds,
      @NonNull CJMenuCardComponent accountNotifications,
      @NonNull CJMenuCardComponent accountPersonalData, @NonNull ScrollView accountScrollView,
      @NonNull CJMenuCardComponent accountSecurity, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CJProfilePhotoComponent profilePhotoComponent,
      @NonNull LinearLayout statisticsLayout, @NonNull View dividerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.accountCoins = accountCoins;
    this.accountMyAds = accountMyAds;
    this.accountNotifications = accountNotifications;
    this.accountPersonalData = accountPersonalData;
    this.accountScrollView = accountScrollView;
    this.accountSecurity = accountSecurity;
    this.profilePhotoComponent = profilePhotoComponent;
    this.refreshLayout = refreshLayout;
    this.statisticsLayout = statisticsLayout;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountFragmentv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters here; attaching is done by the next
    // step.
    View root = inflater.inflate(R.layout.fragment_account_fragmentv2, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFragmentv2Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id naming the first view that
    // is missing in this order.
    missingId: {
      id = R.id.accountAppBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The five menu-card lookups use ids that match their field names exactly.
      id = R.id.accountCoins;
      CJMenuCardComponent accountCoins = ViewBindings.findChildViewById(rootView, id);
      if (accountCoins == null) {
        break missingId;
      }

      id = R.id.accountMyAds;
      CJMenuCardComponent accountMyAds = ViewBindings.findChildViewById(rootView, id);
      if (accountMyAds == null) {
        break missingId;
      }

      id = R.id.accountNotifications;
      CJMenuCardComponent accountNotifications = ViewBindings.findChildViewById(rootView, id);
      if (accountNotifications == null) {
        break missingId;
      }

      id = R.id.accountPersonalData;
      CJMenuCardComponent accountPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (accountPersonalData == null) {
        break missingId;
      }

      id = R.id.accountScrollView;
      ScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountScrollView == null) {
        break missingId;
      }

      id = R.id.accountSecurity;
      CJMenuCardComponent accountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurity == null) {
        break missingId;
      }

      // This cast comes between lookups, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException only after the first six child lookups have succeeded.
      SwipeRefreshLayout refreshLayout1 = (SwipeRefreshLayout) rootView;

      // The ids cjProfilePhotoComponent and cjStatisticsLL fill the fields profilePhotoComponent
      // and statisticsLayout.
      id = R.id.cjProfilePhotoComponent;
      CJProfilePhotoComponent profilePhotoComponent = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoComponent == null) {
        break missingId;
      }

      id = R.id.cjStatisticsLL;
      LinearLayout statisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // refreshLayout1 and the cast rootView are the same object, so the binding's root and
      // refreshLayout field are identical.
      return new FragmentAccountFragmentv2Binding((SwipeRefreshLayout) rootView, appBarLayout,
          accountCoins, accountMyAds, accountNotifications, accountPersonalData, accountScrollView,
          accountSecurity, refreshLayout1, profilePhotoComponent, statisticsLayout, dividerView);
    }
    // Builds the message from the full resource name of the last id tried; for example, a missing
    // security card yields a name of the form <package>:id/accountSecurity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
