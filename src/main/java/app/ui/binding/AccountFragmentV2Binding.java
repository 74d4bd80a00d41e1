/*
 * Gives typed access to the second account layout: an app bar, a scroll view, five
 * CJMenuCardComponent entries, a profile photo component, a statistics row and a divider, all
 * under a SwipeRefreshLayout root. inflate builds the tree and delegates to bind. bind resolves
 * each child by ID in a fixed order and builds the binding only when all are present. Otherwise it
 * throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.menucard.CJMenuCardComponent;
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponent;

public final class AccountFragmentV2Binding {
  /**
   * This is the same object as swipeRefreshLayout, since both come from casting the inflated root.
   * getRoot() and that field therefore always refer to one view.
   */
  private final SwipeRefreshLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Five fields share the CJMenuCardComponent type and are told apart only by the ID each is found
   * under in bind. If two of those IDs were swapped, the code would still compile but would bind
   * the wrong view to each field.
   */
  public final CJMenuCardComponent accountCoins;

  public final CJMenuCardComponent accountMyAds;

  public final CJMenuCardComponent accountNotifications;

  public final CJMenuCardComponent accountPersonalData;

  public final ScrollView scrollView;

  public final CJMenuCardComponent accountSecurity;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final CJProfilePhotoComponent profilePhotoComponent;

  public final LinearLayout statisticsLayout;

  public final View dividerView;

  private AccountFragmentV2Binding(SwipeRefreshLayout rootView,
      AppBarLayout appBarLayout, CJMenuCardComponent accountCoins,
      CJMenuCardComponent accountMyAds, CJMenuCardComponent accountNotifications,
      CJMenuCardComponent accountPersonalData, ScrollView scrollView,
      CJMenuCardComponent accountSecurity,
      SwipeRefreshLayout swipeRefreshLayout,
      CJProfilePhotoComponent profilePhotoComponent,
      LinearLayout statisticsLayout, View dividerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.accountCoins = accountCoins;
    this.accountMyAds = accountMyAds;
    this.accountNotifications = accountNotifications;
    this.accountPersonalData = accountPersonalData;
    this.scrollView = scrollView;
    this.accountSecurity = accountSecurity;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.profilePhotoComponent = profilePhotoComponent;
    this.statisticsLayout = statisticsLayout;
    this.dividerView = dividerView;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static AccountFragmentV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation but is not attached to yet. A true
    // attachToParent then adds the root, which requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_account_fragmentv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountFragmentV2Binding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup jumps past the return to the throw, with id still set to the failed ID. For
    // example, with accountCoins present and accountMyAds missing, the exception names
    // accountMyAds, and the later cards are never checked.
    missingId: {
      id = R.id.accountAppBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.accountSecurity;
      CJMenuCardComponent accountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurity == null) {
        break missingId;
      }

      // The seven lookups above run before this cast. So if a card is missing and the root also
      // has the wrong type, the missing-view exception is thrown, not ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      // rootView is cast a second time here. Both casts yield the same object, so the private root
      // and the public swipeRefreshLayout field are identical.
      return new AccountFragmentV2Binding((SwipeRefreshLayout) rootView, appBarLayout, accountCoins,
          accountMyAds, accountNotifications, accountPersonalData, scrollView, accountSecurity,
          swipeRefreshLayout, profilePhotoComponent, statisticsLayout, dividerView);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to the root's
    // resources. In that case, that exception would replace the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
