/*
 * Holds typed references to the ad gallery section: a ViewPager2 for media, a counter text, and
 * video and virtual-tour icon buttons. inflate creates the tree from the gallery layout and passes
 * it to bind, which fetches each child by ID and builds the holder only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewGalleryFragmentBinding {
  private final ConstraintLayout rootView;

  public final ViewPager2 mediaPager;

  public final ImageButton videoIcon;

  public final TextView viewPagerCounter;

  public final ImageButton virtualTourIcon;

  private AdViewGalleryFragmentBinding(ConstraintLayout rootView, ViewPager2 mediaPager,
      ImageButton videoIcon, TextView viewPagerCounter, ImageButton virtualTourIcon) {
    this.rootView = rootView;
    this.mediaPager = mediaPager;
    this.videoIcon = videoIcon;
    this.viewPagerCounter = viewPagerCounter;
    this.virtualTourIcon = virtualTourIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent without attaching it, so its root gets layout params
   * from parent, and it is added by hand only when attachToParent is true; a null parent with
   * attachToParent true fails at addView.
   */
  public static AdViewGalleryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_gallery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdViewGalleryFragmentBinding.bind(root);
  }

  public static AdViewGalleryFragmentBinding bind(View rootView) {
    // id is set before every lookup, so after a break it still holds the ID that failed; lookups
    // run in field order, so if videoIcon and virtualTourIcon are both missing, the message names
    // videoIcon.
    int id;
    missingId: {
      id = R.id.mediaPager;
      ViewPager2 mediaPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageButton videoIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.viewPagerCounter;
      TextView viewPagerCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCounter == null) {
        break missingId;
      }

      id = R.id.virtualTourIcon;
      ImageButton virtualTourIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (virtualTourIcon == null) {
        break missingId;
      }

      return new AdViewGalleryFragmentBinding((ConstraintLayout) rootView, mediaPager, videoIcon,
          viewPagerCounter, virtualTourIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
