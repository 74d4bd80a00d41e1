/*
 * Keeps typed references to the eight child views of a layout whose root is a LinearLayout, so
 * callers can reach them without their own id lookups. inflate builds the layout, attaches it to
 * the parent only when asked, and passes the root to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only when all eight are present.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class AdViewSectionTitleFragmentBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, and getRoot returns this same object.
   */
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
   * Declared as a plain View, so this reference offers no widget-specific methods.
   */
  @NonNull
  public final View videoVirtualTourView;

  @NonNull
  public final CJButtonComponent virtualTourButtonComponent;

  /**
   * Private, so each instance comes from bind with all eight children already found.
   */
  private AdViewSectionTitleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgePro, @NonNull TextView badgeUrgent, @NonNull TextView price,
      @NonNull TextView timeSinceOrStatus, @NonNull TextView title,
      @NonNull CJButtonComponent videoButtonComponent, @NonNull View videoVirtualTourView,
      @NonNull CJButtonComponent virtualTourButtonComponent) {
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
  public static AdViewSectionTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached, so the root gets layout params suited to the parent
    // while inflate still returns the new view rather than the parent.
    View root = inflater.inflate(R.layout.ad_view_section_title_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionTitleFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block to the error lines after it, skipping every
    // later lookup and the constructor call.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the view that was not
      // found. For example, if price and title are both absent, the message names price.
      id = R.id.badgePro;
      TextView badgePro = ViewBindings.findChildViewById(rootView, id);
      if (badgePro == null) {
        break missingId;
      }

      id = R.id.badgeUrgent;
      TextView badgeUrgent = ViewBindings.findChildViewById(rootView, id);
      if (badgeUrgent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timeSinceOrStatus;
      TextView timeSinceOrStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeSinceOrStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoButtonComponent;
      CJButtonComponent videoButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonComponent == null) {
        break missingId;
      }

      id = R.id.videoVirtualTourView;
      View videoVirtualTourView = ViewBindings.findChildViewById(rootView, id);
      if (videoVirtualTourView == null) {
        break missingId;
      }

      id = R.id.virtualTourButtonComponent;
      CJButtonComponent virtualTourButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (virtualTourButtonComponent == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new AdViewSectionTitleFragmentBinding((LinearLayout) rootView, badgePro, badgeUrgent,
          price, timeSinceOrStatus, title, videoButtonComponent, videoVirtualTourView,
          virtualTourButtonComponent);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
