/*
 * Gives typed access to the fragment_account_notifications layout: four CJRowComponent rows and
 * one CJButtonComponent under a ScrollView root. inflate creates the tree without attaching it,
 * adds it to the parent if asked, and calls bind. bind looks up the five children in a fixed order
 * and builds the binding once all exist. Otherwise it throws a NullPointerException with the name
 * of the first missing id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class FragmentAccountNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJRowComponent activeAdsNotificationRow;

  @NonNull
  public final CJRowComponent newsletterNotificationRow;

  @NonNull
  public final CJRowComponent partnerPromoNotificationRow;

  @NonNull
  public final CJRowComponent promoNotificationRow;

  @NonNull
  public final CJButtonComponent saveAdsNotificationButton;

  /**
   * The four rows share one type, so their positions matter. bind passes active ads, newsletter,
   * partner promo and promo, in that order.
   */
  private FragmentAccountNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull CJRowComponent activeAdsNotificationRow,
      @NonNull CJRowComponent newsletterNotificationRow,
      @NonNull CJRowComponent partnerPromoNotificationRow,
      @NonNull CJRowComponent promoNotificationRow,
      @NonNull CJButtonComponent saveAdsNotificationButton) {
    this.rootView = rootView;
    this.activeAdsNotificationRow = activeAdsNotificationRow;
    this.newsletterNotificationRow = newsletterNotificationRow;
    this.partnerPromoNotificationRow = partnerPromoNotificationRow;
    this.promoNotificationRow = promoNotificationRow;
    this.saveAdsNotificationButton = saveAdsNotificationButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent is used only for layout parameters; attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_account_notifications, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view in this
    // order.
    missingId: {
      // The layout ids carry a Component suffix that the field names drop; for example,
      // activeAdsNotificationRowComponent fills activeAdsNotificationRow.
      id = R.id.activeAdsNotificationRowComponent;
      CJRowComponent activeAdsNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (activeAdsNotificationRow == null) {
        break missingId;
      }

      id = R.id.newsletterNotificationRowComponent;
      CJRowComponent newsletterNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (newsletterNotificationRow == null) {
        break missingId;
      }

      id = R.id.partnerPromoNotificationRowComponent;
      CJRowComponent partnerPromoNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (partnerPromoNotificationRow == null) {
        break missingId;
      }

      id = R.id.promoNotificationRowComponent;
      CJRowComponent promoNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (promoNotificationRow == null) {
        break missingId;
      }

      id = R.id.saveAdsNotificationButtonComponent;
      CJButtonComponent saveAdsNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAdsNotificationButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even after all five children
      // were found.
      return new FragmentAccountNotificationsBinding((ScrollView) rootView,
          activeAdsNotificationRow, newsletterNotificationRow, partnerPromoNotificationRow,
          promoNotificationRow, saveAdsNotificationButton);
    }
    // For example, a missing save button yields a name of the form
    // <package>:id/saveAdsNotificationButtonComponent in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
