/*
 * Binds the ad_view_section_title_fragment layout. Its LinearLayout root holds text for two
 * badges, the price, a time or status line and the title, along with video and virtual-tour
 * buttons and a view named after both. All eight children are required: bind looks them up in
 * declaration order, and the first one missing makes it throw a NullPointerException carrying that
 * ID's resource name. inflate inflates detached, optionally adds the root to parent, and then
 * binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

/**
 * View binding for the ad_view_section_title_fragment layout.
 */
public final class JaldaDorTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgePro;

  @NonNull
  public final TextView badgeUrgent;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView timeSinceOrStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final CJButtonComponent videoButtonComponent;

  /**
   * Typed as plain View, so bind needs no cast here and accepts any view class declared under this
   * ID.
   */
  @NonNull
  public final View videoVirtualTourView;

  @NonNull
  public final CJButtonComponent virtualTourButtonComponent;

  private JaldaDorTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView badgePro,
      @NonNull TextView badgeUrgent, @NonNull TextView price, @NonNull TextView timeSinceOrStatus,
      @NonNull TextView title, @NonNull CJButtonComponent videoButtonComponent,
      @NonNull View videoVirtualTourView, @NonNull CJButtonComponent virtualTourButtonComponent) {
    this.rootView = rootView;
    this.badgePro = badgePro;
    this.badgeUrgent = badgeUrgent;
    this.price = price;
    this.timeSinceOrStatus = timeSinceOrStatus;
    this.title = title;
    this.videoButtonComponent = videoButtonComponent;
    this.videoVirtualTourView = videoVirtualTourView;
    this.virtualTourButtonComponent = virtualTourButtonComponent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaldaDorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, and adding it to
    // parent is done explicitly below. With attachToParent true, the nullable parent must not be
    // null.
    View root = inflater.inflate(R.layout.ad_view_section_title_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaldaDorTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgePro;
      TextView badgePro = (TextView) ViewBindings.findChildViewById(rootView, R.id.badgePro);
      if (badgePro == null) {
        break missingId;
      }

      id = R.id.badgeUrgent;
      TextView badgeUrgent = (TextView) ViewBindings.findChildViewById(rootView, R.id.badgeUrgent);
      if (badgeUrgent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.timeSinceOrStatus;
      TextView timeSinceOrStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeSinceOrStatus);
      if (timeSinceOrStatus == null) {
        break missingId;
      }

      // The title ID comes from butterknife.R rather than the app's R. The reported id and the
      // lookup both use that same class, so an error message names the ID that was actually
      // searched.
      id = butterknife.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoButtonComponent;
      CJButtonComponent videoButtonComponent = (CJButtonComponent) ViewBindings.findChildViewById(rootView, R.id.videoButtonComponent);
      if (videoButtonComponent == null) {
        break missingId;
      }

      id = R.id.videoVirtualTourView;
      // findChildViewById already returns View, so unlike the other lookups there is no cast that
      // could fail on type.
      View videoVirtualTourView = ViewBindings.findChildViewById(rootView, R.id.videoVirtualTourView);
      if (videoVirtualTourView == null) {
        break missingId;
      }

      id = R.id.virtualTourButtonComponent;
      CJButtonComponent virtualTourButtonComponent = (CJButtonComponent) ViewBindings.findChildViewById(rootView, R.id.virtualTourButtonComponent);
      if (virtualTourButtonComponent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children were found. Five arguments
      // here are TextViews, and swapping any two of them would still compile, so keep this order
      // matching the constructor.
      return new JaldaDorTitleBinding((LinearLayout) rootView, badgePro, badgeUrgent, price,
          timeSinceOrStatus, title, videoButtonComponent, videoVirtualTourView, virtualTourButtonComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
