/*
 * Gives typed access to the fourteen child views of the cj_ad_preview_cell_component layout: a
 * clickable ConstraintLayout, text labels, images and a CardView. bind looks up the ids one by one
 * under a root view, in the same order as the fields, and throws at the first that cannot be
 * found, naming its resource. inflate attaches the layout to a parent and binds against that
 * parent. Every field is final and set once by the private constructor, which bind calls only
 * after all fourteen lookups succeed.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class CjRennoFenCellComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView labelGallery;

  @NonNull
  public final TextView labelPro;

  @NonNull
  public final TextView labelUrgent;

  @NonNull
  public final ImageView lowPrice;

  @NonNull
  public final TextView rowAdDate;

  @NonNull
  public final TextView rowAdLocation;

  @NonNull
  public final TextView rowAdPartner;

  @NonNull
  public final TextView rowAdPrice;

  @NonNull
  public final ImageView rowAdThumbnail;

  @NonNull
  public final CardView rowAdThumbnailCardView;

  @NonNull
  public final TextView rowAdTitle;

  @NonNull
  public final ImageView saveAd;

  /**
   * Eight of the parameters are TextViews and four are ImageViews, so swapping two arguments of
   * the same type still compiles. The order here must match the call in bind.
   */
  private CjRennoFenCellComponentBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ImageView icClose,
      @NonNull TextView labelGallery, @NonNull TextView labelPro, @NonNull TextView labelUrgent,
      @NonNull ImageView lowPrice, @NonNull TextView rowAdDate, @NonNull TextView rowAdLocation,
      @NonNull TextView rowAdPartner, @NonNull TextView rowAdPrice,
      @NonNull ImageView rowAdThumbnail, @NonNull CardView rowAdThumbnailCardView,
      @NonNull TextView rowAdTitle, @NonNull ImageView saveAd) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.icClose = icClose;
    this.labelGallery = labelGallery;
    this.labelPro = labelPro;
    this.labelUrgent = labelUrgent;
    this.lowPrice = lowPrice;
    this.rowAdDate = rowAdDate;
    this.rowAdLocation = rowAdLocation;
    this.rowAdPartner = rowAdPartner;
    this.rowAdPrice = rowAdPrice;
    this.rowAdThumbnail = rowAdThumbnail;
    this.rowAdThumbnailCardView = rowAdThumbnailCardView;
    this.rowAdTitle = rowAdTitle;
    this.saveAd = saveAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CjRennoFenCellComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if every view is present except label_urgent, the first four lookups pass and id
    // becomes R.id.label_urgent. The thrown message names that entry even if later views are also
    // missing.
    missingId: {
      id = R.id.clickableArea;
      ConstraintLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      // From here on the ids use underscores (ic_close) while the fields use camel case (icClose).
      // The two names differ for every view except clickableArea.
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.label_gallery;
      TextView labelGallery = ViewBindings.findChildViewById(rootView, id);
      if (labelGallery == null) {
        break missingId;
      }

      id = R.id.label_pro;
      TextView labelPro = ViewBindings.findChildViewById(rootView, id);
      if (labelPro == null) {
        break missingId;
      }

      id = R.id.label_urgent;
      TextView labelUrgent = ViewBindings.findChildViewById(rootView, id);
      if (labelUrgent == null) {
        break missingId;
      }

      id = R.id.low_price;
      ImageView lowPrice = ViewBindings.findChildViewById(rootView, id);
      if (lowPrice == null) {
        break missingId;
      }

      id = R.id.row_ad_date;
      TextView rowAdDate = ViewBindings.findChildViewById(rootView, id);
      if (rowAdDate == null) {
        break missingId;
      }

      id = R.id.row_ad_location;
      TextView rowAdLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowAdLocation == null) {
        break missingId;
      }

      id = R.id.row_ad_partner;
      TextView rowAdPartner = ViewBindings.findChildViewById(rootView, id);
      if (rowAdPartner == null) {
        break missingId;
      }

      id = R.id.row_ad_price;
      TextView rowAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (rowAdPrice == null) {
        break missingId;
      }

      id = R.id.row_ad_thumbnail;
      ImageView rowAdThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rowAdThumbnail == null) {
        break missingId;
      }

      id = R.id.row_ad_thumbnail_cardView;
      // The result is cast to CardView on assignment, so a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      CardView rowAdThumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (rowAdThumbnailCardView == null) {
        break missingId;
      }

      id = R.id.row_ad_title;
      TextView rowAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowAdTitle == null) {
        break missingId;
      }

      id = R.id.save_ad;
      ImageView saveAd = ViewBindings.findChildViewById(rootView, id);
      if (saveAd == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, one per lookup above.
      return new CjRennoFenCellComponentBinding(rootView, clickableArea, icClose, labelGallery,
          labelPro, labelUrgent, lowPrice, rowAdDate, rowAdLocation, rowAdPartner, rowAdPrice,
          rowAdThumbnail, rowAdThumbnailCardView, rowAdTitle, saveAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjRennoFenCellComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check stops a null
    // parent here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the layout to parent. bind then searches
    // parent, and getRoot later returns parent itself.
    inflater.inflate(R.layout.cj_ad_preview_cell_component, parent);
    return bind(parent);
  }
}
