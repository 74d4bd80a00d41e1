/*
 * Gives typed access to the child views of the account layout. inflate builds the view tree from
 * the layout resource and can add it to a parent. It then hands the tree to bind, which finds each
 * required child by ID and passes them all to the private constructor. The binding holds only
 * these view references and keeps no other state. If any required child is absent, bind throws
 * instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponent;

public final class AccountBinding {
  /**
   * This is the same object as swipeRefreshLayout, because bind puts the inflated root into both
   * fields. The layout's root must therefore be a SwipeRefreshLayout.
   */
  private final SwipeRefreshLayout rootView;

  public final AppBarLayout appBarLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final CJProfilePhotoComponent profilePhotoComponent;

  public final LinearLayout statisticsLayout;

  public final View dividerView;

  private AccountBinding(SwipeRefreshLayout rootView, AppBarLayout appBarLayout,
      SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout,
      ViewPager viewPager, CJProfilePhotoComponent profilePhotoComponent,
      LinearLayout statisticsLayout, View dividerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.profilePhotoComponent = profilePhotoComponent;
    this.statisticsLayout = statisticsLayout;
    this.dividerView = dividerView;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static AccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply the root's layout
    // parameters without adding the root yet. If attachToParent is true, the root is then added
    // explicitly, so parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so id still holds the ID
    // that was not found. For example, if only the tab layout is missing, the message carries the
    // resource name of accountTabLayout in package:type/entry form.
    missingId: {
      id = R.id.accountAppBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID. A root of another type fails here with
      // ClassCastException, before the remaining children are checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      return new AccountBinding((SwipeRefreshLayout) rootView, appBarLayout, swipeRefreshLayout,
          tabLayout, viewPager, profilePhotoComponent, statisticsLayout, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
