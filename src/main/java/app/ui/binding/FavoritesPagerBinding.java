/*
 * Binds the fragment_favorites_pager layout, whose root is itself a ViewPager holding a TabLayout.
 * inflate creates the tree detached, adds it to the parent when asked, and passes it to bind,
 * which makes a single lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;

public final class FavoritesPagerBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FavoritesPagerBinding(@NonNull ViewPager rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager is the root, not a child, so it is cast rather than searched for. The same
      // object ends up in both the private root and the public viewPager field.
      ViewPager viewPager = (ViewPager) rootView;

      return new FavoritesPagerBinding((ViewPager) rootView, tabLayout, viewPager);
    }
    // Only the tab_layout lookup can break here, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
