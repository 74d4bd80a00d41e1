/*
 * Holds typed fields for the fragment_ad_insert_success layout, which is rooted in a
 * RelativeLayout. The layout holds a TextView, an icon, a title, three buttons and an included
 * block wrapped in AlertPackBinding. inflate creates the layout and passes it to bind. bind
 * resolves each ID in turn, hands the included block to its own binding, and builds the holder or
 * throws naming the first ID it could not find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentSolraNorSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adInsertedSuccessView;

  /**
   * This field is filled from the view with ID R.id.btn_ad_insert; the field name and the resource
   * name differ.
   */
  @NonNull
  public final Button btnSolraNor;

  @NonNull
  public final Button btnListing;

  @NonNull
  public final Button btnMyAds;

  @NonNull
  public final ImageView icon;

  /**
   * The included block is held as its own binding, built from the view found under
   * R.id.layout_alert_pack.
   */
  @NonNull
  public final AlertPackBinding layoutAlertPack;

  @NonNull
  public final TextView title;

  private FragmentSolraNorSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adInsertedSuccessView, @NonNull Button btnSolraNor,
      @NonNull Button btnListing, @NonNull Button btnMyAds, @NonNull ImageView icon,
      @NonNull AlertPackBinding layoutAlertPack, @NonNull TextView title) {
    this.rootView = rootView;
    this.adInsertedSuccessView = adInsertedSuccessView;
    this.btnSolraNor = btnSolraNor;
    this.btnListing = btnListing;
    this.btnMyAds = btnMyAds;
    this.icon = icon;
    this.layoutAlertPack = layoutAlertPack;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolraNorSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root from parent without attaching it; attaching is done
    // next, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ad_insert_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolraNorSuccessBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. For example, if icon
    // and title are both missing, the message names icon because it comes earlier.
    missingId: {
      id = R.id.ad_inserted_success_view;
      TextView adInsertedSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (adInsertedSuccessView == null) {
        break missingId;
      }

      id = R.id.btn_ad_insert;
      Button btnSolraNor = ViewBindings.findChildViewById(rootView, id);
      if (btnSolraNor == null) {
        break missingId;
      }

      id = R.id.btn_listing;
      Button btnListing = ViewBindings.findChildViewById(rootView, id);
      if (btnListing == null) {
        break missingId;
      }

      id = R.id.btn_my_ads;
      Button btnMyAds = ViewBindings.findChildViewById(rootView, id);
      if (btnMyAds == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_alert_pack;
      View layoutAlertPack = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertPack == null) {
        break missingId;
      }
      // The nested bind runs before title is looked up, so an exception from it leaves this method
      // without checking title.
      AlertPackBinding binding_layoutAlertPack = AlertPackBinding.bind(layoutAlertPack);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, and throws
      // ClassCastException for any other root type.
      return new FragmentSolraNorSuccessBinding((RelativeLayout) rootView, adInsertedSuccessView,
          btnSolraNor, btnListing, btnMyAds, icon, binding_layoutAlertPack, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
