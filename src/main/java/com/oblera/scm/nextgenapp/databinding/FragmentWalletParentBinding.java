/*
 * Gives typed, non-null access to the views of the wallet parent layout, whose root is a
 * SwipeRefreshLayout. inflate builds the tree from R.layout.fragment_wallet_parent, adds it to a
 * parent if asked, and passes it to bind. bind looks up each required child by ID. It returns a
 * binding holding all of them, or throws a NullPointerException naming the first ID it could not
 * find. Every field is final, so a binding describes one inflated tree for its whole life.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.walletoverview.CJWalletOverviewComponent;

public final class FragmentWalletParentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppBarLayout walletAppBarLayout;

  @NonNull
  public final CJWalletOverviewComponent walletOverviewComponent;

  /**
   * Filled by casting the root rather than by a child lookup, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout walletTabLayout;

  @NonNull
  public final ViewPager walletViewPager;

  private FragmentWalletParentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View dividerView, @NonNull AppBarLayout walletAppBarLayout,
      @NonNull CJWalletOverviewComponent walletOverviewComponent,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout walletTabLayout,
      @NonNull ViewPager walletViewPager) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.walletAppBarLayout = walletAppBarLayout;
    this.walletOverviewComponent = walletOverviewComponent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.walletTabLayout = walletTabLayout;
    this.walletViewPager = walletViewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. The manual addView follows, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_wallet_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletParentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the ID that was not found.
    missingId: {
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

      // findChildViewById searches beneath the root, not the root itself, so the root is cast
      // directly; a root of another type throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      return new FragmentWalletParentBinding((SwipeRefreshLayout) rootView, dividerView,
          walletAppBarLayout, walletOverviewComponent, swipeRefreshLayout, walletTabLayout,
          walletViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
