/*
 * Gives typed handles to the thirteen children of an ad preview cell: the clickable area; the
 * thumbnail; the title, price, date, location and partner texts; the gallery, pro and urgent
 * labels; and the close, low-price and save icons. bind looks each one up under a root and builds
 * the binding only if none is missing; otherwise it reports the first absent id by resource name.
 * inflate attaches the ad preview cell layout to a parent and binds the parent, so the parent is
 * the root that gets searched.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pt.soldatro.uicomponents.R;

public final class RennoFenCellBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView galleryLabel;

  @NonNull
  public final TextView proLabel;

  @NonNull
  public final TextView urgentLabel;

  @NonNull
  public final ImageView lowPriceIcon;

  @NonNull
  public final TextView adDateView;

  @NonNull
  public final TextView adLocationView;

  @NonNull
  public final TextView adPartnerView;

  @NonNull
  public final TextView adPriceView;

  @NonNull
  public final ImageView adThumbnail;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final ImageView saveAdIcon;

  private RennoFenCellBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ImageView closeIcon,
      @NonNull TextView galleryLabel, @NonNull TextView proLabel, @NonNull TextView urgentLabel,
      @NonNull ImageView lowPriceIcon, @NonNull TextView adDateView,
      @NonNull TextView adLocationView, @NonNull TextView adPartnerView,
      @NonNull TextView adPriceView, @NonNull ImageView adThumbnail,
      @NonNull TextView adTitleView, @NonNull ImageView saveAdIcon) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.closeIcon = closeIcon;
    this.galleryLabel = galleryLabel;
    this.proLabel = proLabel;
    this.urgentLabel = urgentLabel;
    this.lowPriceIcon = lowPriceIcon;
    this.adDateView = adDateView;
    this.adLocationView = adLocationView;
    this.adPartnerView = adPartnerView;
    this.adPriceView = adPriceView;
    this.adThumbnail = adThumbnail;
    this.adTitleView = adTitleView;
    this.saveAdIcon = saveAdIcon;
  }

  /**
   * Every field is non-null once built: the constructor is private and bind reaches it only after
   * all thirteen lookups succeed, so callers need no null checks on these views.
   */
  @NonNull
  public static RennoFenCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, so when several ids are absent the exception names the
    // earliest one, for example clickableArea before ic_close.
    missingId: {
      id = R.id.clickableArea;
      ConstraintLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      // The ids here use snake_case names such as ic_close, label_pro and row_ad_title, while the
      // fields use camelCase names; only these lines tie each id to its field.
      id = R.id.ic_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.label_gallery;
      TextView galleryLabel = ViewBindings.findChildViewById(rootView, id);
      if (galleryLabel == null) {
        break missingId;
      }

      id = R.id.label_pro;
      TextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.label_urgent;
      TextView urgentLabel = ViewBindings.findChildViewById(rootView, id);
      if (urgentLabel == null) {
        break missingId;
      }

      id = R.id.low_price;
      ImageView lowPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowPriceIcon == null) {
        break missingId;
      }

      id = R.id.row_ad_date;
      TextView adDateView = ViewBindings.findChildViewById(rootView, id);
      if (adDateView == null) {
        break missingId;
      }

      id = R.id.row_ad_location;
      TextView adLocationView = ViewBindings.findChildViewById(rootView, id);
      if (adLocationView == null) {
        break missingId;
      }

      id = R.id.row_ad_partner;
      TextView adPartnerView = ViewBindings.findChildViewById(rootView, id);
      if (adPartnerView == null) {
        break missingId;
      }

      id = R.id.row_ad_price;
      TextView adPriceView = ViewBindings.findChildViewById(rootView, id);
      if (adPriceView == null) {
        break missingId;
      }

      id = R.id.row_ad_thumbnail;
      ImageView adThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (adThumbnail == null) {
        break missingId;
      }

      id = R.id.row_ad_title;
      TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.save_ad;
      ImageView saveAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveAdIcon == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order exactly, because many
      // parameters share the TextView or ImageView type and a swapped pair would still compile.
      return new RennoFenCellBinding(rootView, clickableArea, closeIcon, galleryLabel, proLabel,
          urgentLabel, lowPriceIcon, adDateView, adLocationView, adPartnerView, adPriceView,
          adThumbnail, adTitleView, saveAdIcon);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoFenCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, since inflate attaches the cell to it and bind then searches
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.cj_ad_preview_cell_component, parent);
    return bind(parent);
  }
}
