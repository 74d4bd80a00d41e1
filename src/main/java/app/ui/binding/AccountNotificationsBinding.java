/*
 * Turns the account notifications layout into a holder with typed references to its ScrollView
 * root and five row components. inflate builds the tree, optionally adds it to a parent, and calls
 * bind. bind looks each row up in a fixed order and stops at the first one that is absent. Every
 * row must be present, so a holder only exists once all five lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class AccountNotificationsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJRowComponent activeAdsNotificationRowComponent;

  @NonNull
  public final CJRowComponent newsletterNotificationRowComponent;

  @NonNull
  public final CJRowComponent partnerPromoNotificationRowComponent;

  @NonNull
  public final CJRowComponent promoNotificationRowComponent;

  @NonNull
  public final CJRowComponent saveAdsNotificationRowComponent;

  private AccountNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull CJRowComponent activeAdsNotificationRowComponent,
      @NonNull CJRowComponent newsletterNotificationRowComponent,
      @NonNull CJRowComponent partnerPromoNotificationRowComponent,
      @NonNull CJRowComponent promoNotificationRowComponent,
      @NonNull CJRowComponent saveAdsNotificationRowComponent) {
    this.rootView = rootView;
    this.activeAdsNotificationRowComponent = activeAdsNotificationRowComponent;
    this.newsletterNotificationRowComponent = newsletterNotificationRowComponent;
    this.partnerPromoNotificationRowComponent = partnerPromoNotificationRowComponent;
    this.promoNotificationRowComponent = promoNotificationRowComponent;
    this.saveAdsNotificationRowComponent = saveAdsNotificationRowComponent;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout params to the root. The
    // explicit addView below then attaches it, which means parent must not be null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which ID the error names. For example, if the
      // newsletter and promo rows are both absent, the first row is found and id becomes the
      // newsletter ID. The break then fires, and the promo row is never checked.
      id = R.id.activeAdsNotificationRowComponent;
      CJRowComponent activeAdsNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (activeAdsNotificationRowComponent == null) {
        break missingId;
      }

      id = R.id.newsletterNotificationRowComponent;
      CJRowComponent newsletterNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (newsletterNotificationRowComponent == null) {
        break missingId;
      }

      id = R.id.partnerPromoNotificationRowComponent;
      CJRowComponent partnerPromoNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (partnerPromoNotificationRowComponent == null) {
        break missingId;
      }

      id = R.id.promoNotificationRowComponent;
      CJRowComponent promoNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (promoNotificationRowComponent == null) {
        break missingId;
      }

      id = R.id.saveAdsNotificationRowComponent;
      CJRowComponent saveAdsNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (saveAdsNotificationRowComponent == null) {
        break missingId;
      }

      // This point is reached only when all five lookups returned a view. The cast throws
      // ClassCastException if the root passed to bind is not a ScrollView.
      return new AccountNotificationsBinding((ScrollView) rootView, activeAdsNotificationRowComponent, newsletterNotificationRowComponent, partnerPromoNotificationRowComponent, promoNotificationRowComponent, saveAdsNotificationRowComponent);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a
    // package:type/entry name for the message, and throws Resources.NotFoundException if that ID
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
