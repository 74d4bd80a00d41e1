/*
 * Binds the ad_view_section_gallery_fragment layout, holding its ConstraintLayout root plus a
 * ViewPager2, a TextView counter and two ImageButtons. inflate inflates without attaching,
 * optionally adds the view to the parent, and passes it to bind. bind looks the four children up
 * in a fixed order, mediaPager, videoIcon, viewPagerCounter, virtualTourIcon, and at the first
 * absent one leaves the labeled block to throw NullPointerException with that id's resource name;
 * a binding is constructed only when all four are present.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionGalleryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mediaPager;

  @NonNull
  public final ImageButton videoIcon;

  @NonNull
  public final TextView viewPagerCounter;

  @NonNull
  public final ImageButton virtualTourIcon;

  private AdViewSectionGalleryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mediaPager, @NonNull ImageButton videoIcon,
      @NonNull TextView viewPagerCounter, @NonNull ImageButton virtualTourIcon) {
    this.rootView = rootView;
    this.mediaPager = mediaPager;
    this.videoIcon = videoIcon;
    this.viewPagerCounter = viewPagerCounter;
    this.virtualTourIcon = virtualTourIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the root is added at most once, through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.ad_view_section_gallery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionGalleryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because lookups run in this order, a layout missing both videoIcon and virtualTourIcon
    // reports only videoIcon.
    missingId: {
      id = R.id.mediaPager;
      ViewPager2 mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageButton videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.viewPagerCounter;
      TextView viewPagerCounter = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCounter == null) {
        break missingId;
      }

      id = R.id.virtualTourIcon;
      ImageButton virtualTourIcon = ViewBindings.findChildViewById(rootView, id);
      if (virtualTourIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new AdViewSectionGalleryFragmentBinding((ConstraintLayout) rootView, mediaPager,
          videoIcon, viewPagerCounter, virtualTourIcon);
    }
    // id still holds the failing lookup's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
