/*
 * Binds the fragment_ad_detail_pager layout: a ConstraintLayout root holding a ProgressWheel and a
 * ViewPager2. inflate builds the tree and hands it to bind. bind returns the binding once both
 * children are found; otherwise it throws a NullPointerException naming the missing id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.oblera.scm.nextgenapp.R;

public final class FragmentAdDetailPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAdDetailPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progressBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_ad_detail_pager, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdDetailPagerBinding bind(@NonNull View rootView) {
    int id;
    // progressBar is checked first, so if both views are missing the message names progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAdDetailPagerBinding((ConstraintLayout) rootView, progressBar, viewPager);
    }
    // The message ends with the full resource name, for example of the form
    // <package>:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
