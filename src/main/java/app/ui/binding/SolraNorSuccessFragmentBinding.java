/*
 * Binds the fragment_ad_insert_success layout under a RelativeLayout root: two text views, three
 * buttons, an icon, and a nested layout wrapped in its own LinearLayoutBinding. inflate builds the
 * tree unattached, adds it to parent when asked, and calls bind. bind looks up each id in order
 * and hands the view found for the alert pack to LinearLayoutBinding.bind before continuing. Any
 * missing id ends bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;

public final class SolraNorSuccessFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adInsertedSuccessText;

  @NonNull
  public final Button solraNorButton;

  @NonNull
  public final Button listingButton;

  @NonNull
  public final Button myAdsButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds a binding object, not a View; bind creates it from the view under layout_alert_pack.
   */
  @NonNull
  public final LinearLayoutBinding alertPack;

  @NonNull
  public final TextView titleText;

  private SolraNorSuccessFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adInsertedSuccessText, @NonNull Button solraNorButton,
      @NonNull Button listingButton, @NonNull Button myAdsButton, @NonNull ImageView iconImage,
      @NonNull LinearLayoutBinding alertPack, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adInsertedSuccessText = adInsertedSuccessText;
    this.solraNorButton = solraNorButton;
    this.listingButton = listingButton;
    this.myAdsButton = myAdsButton;
    this.iconImage = iconImage;
    this.alertPack = alertPack;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolraNorSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout's own root, not parent, comes back here because attach is false, and
    // bind relies on that.
    View root = inflater.inflate(R.layout.fragment_ad_insert_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolraNorSuccessFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.ad_inserted_success_view;
      TextView adInsertedSuccessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adInsertedSuccessText == null) {
        break missingId;
      }

      id = R.id.btn_ad_insert;
      Button solraNorButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (solraNorButton == null) {
        break missingId;
      }

      id = R.id.btn_listing;
      Button listingButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (listingButton == null) {
        break missingId;
      }

      id = R.id.btn_my_ads;
      Button myAdsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (myAdsButton == null) {
        break missingId;
      }

      // The icon and title ids come from the butterknife R class, so the layout must declare these
      // views with that library's ids, not app-local ones.
      id = butterknife.R.id.icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.layout_alert_pack;
      // Looked up as a plain View, so any view type can sit under this id; typed access goes
      // through the binding created next.
      View alertPack = ViewBindings.findChildViewById(rootView, id);
      if (alertPack == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing layout_alert_pack reports its own id instead
      // of passing null on; any exception thrown inside LinearLayoutBinding.bind propagates out of
      // this method.
      LinearLayoutBinding binding_alertPack = LinearLayoutBinding.bind(alertPack);

      id = butterknife.R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast is the last step, so it fails only when every child was found but the root
      // is not a RelativeLayout.
      return new SolraNorSuccessFragmentBinding((RelativeLayout) rootView, adInsertedSuccessText,
          solraNorButton, listingButton, myAdsButton, iconImage, binding_alertPack, titleText);
    }
    // Example: with btn_listing and title both absent, the message names btn_listing, which is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
