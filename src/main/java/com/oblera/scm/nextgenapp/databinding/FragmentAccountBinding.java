/*
 * Holds typed references to the views of the fragment_account layout, whose root is a
 * SwipeRefreshLayout. inflate builds the tree and hands it to bind. bind looks up six child views
 * by id and calls the private constructor once all are found; otherwise it throws a
 * NullPointerException naming the first missing id. The refreshLayout field and getRoot both hold
 * the root object itself, so changes made through either affect the same view.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponent;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CJProfilePhotoComponent profilePhotoComponent;

  /**
   * Same instance as rootView: bind takes it by casting the root, not by looking up an id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout statisticsLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View dividerView;

  /**
   * The parameter order differs from the order the fields are declared in. Callers must pass
   * arguments in this parameter order, as bind does.
   */
  private FragmentAccountBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull CJProfilePhotoComponent profilePhotoComponent,
      @NonNull LinearLayout statisticsLayout, @NonNull View dividerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.profilePhotoComponent = profilePhotoComponent;
    this.refreshLayout = refreshLayout;
    this.statisticsLayout = statisticsLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout parameters; attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view not found.
    missingId: {
      // Several layout ids differ from the field names they fill. accountAppBarLayout,
      // accountTabLayout, accountViewPager, cjProfilePhotoComponent and cjStatisticsLL fill
      // appBarLayout, tabLayout, viewPager, profilePhotoComponent and statisticsLayout.
      id = R.id.accountAppBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // findChildViewById searches the children of the view it is given, so the root itself is
      // taken by cast. A root of another type throws ClassCastException here, after the app bar
      // check and before the remaining lookups.
      SwipeRefreshLayout refreshLayout1 = (SwipeRefreshLayout) rootView;

      id = R.id.accountTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.accountViewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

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

      return new FragmentAccountBinding((SwipeRefreshLayout) rootView, appBarLayout, refreshLayout1,
          tabLayout, viewPager, profilePhotoComponent, statisticsLayout, dividerView);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // divider gives a name of the form <package>:id/dividerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
