/*
 * Turns the wallet layout into a holder with typed references to its SwipeRefreshLayout root and
 * five descendants: a divider, an app bar, a wallet overview component, a tab layout and a view
 * pager. inflate builds and optionally attaches the tree, then calls bind. bind checks the five
 * child IDs in order and throws naming the first one missing. The root is exposed twice, through
 * getRoot and through the swipeRefresh field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.walletoverview.CJWalletOverviewComponent;

public final class WalletParentBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppBarLayout walletAppBarLayout;

  @NonNull
  public final CJWalletOverviewComponent walletOverviewComponent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout walletTabLayout;

  @NonNull
  public final ViewPager walletViewPager;

  private WalletParentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull View dividerView,
      @NonNull AppBarLayout walletAppBarLayout,
      @NonNull CJWalletOverviewComponent walletOverviewComponent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout walletTabLayout,
      @NonNull ViewPager walletViewPager) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.walletAppBarLayout = walletAppBarLayout;
    this.walletOverviewComponent = walletOverviewComponent;
    this.swipeRefresh = swipeRefresh;
    this.walletTabLayout = walletTabLayout;
    this.walletViewPager = walletViewPager;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletParentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If several children are absent, the earliest one in this sequence is the one named in the
      // error. The divider comes first and the pager last.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.walletAppBarLayout;
      AppBarLayout walletAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletAppBarLayout == null) {
        break missingId;
      }

      id = R.id.walletOverviewComponent;
      CJWalletOverviewComponent walletOverviewComponent = ViewBindings.findChildViewById(rootView, id);
      if (walletOverviewComponent == null) {
        break missingId;
      }

      // The swipe-refresh view is the root itself, and ViewBindings.findChildViewById searches
      // only the root's descendants. So it is taken by casting the root, not by lookup, and
      // swipeRefresh and getRoot return the same object. id is left untouched here, so a later
      // failure still reports the failed child's ID.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.walletTabLayout;
      TabLayout walletTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletTabLayout == null) {
        break missingId;
      }

      id = R.id.walletViewPager;
      ViewPager walletViewPager = ViewBindings.findChildViewById(rootView, id);
      if (walletViewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. A root that is not a SwipeRefreshLayout has
      // already thrown ClassCastException at the earlier cast.
      return new WalletParentBinding((SwipeRefreshLayout) rootView, dividerView, walletAppBarLayout,
          walletOverviewComponent, swipeRefresh, walletTabLayout, walletViewPager);
    }
    // getResourceName gives the failed ID as package:type/entry, or throws
    // Resources.NotFoundException if the ID is unnamed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
