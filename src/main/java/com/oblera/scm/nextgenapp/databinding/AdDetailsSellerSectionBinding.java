/*
 * Binds the seller section layout: a LinearLayout root holding address and seller text views and a
 * RoundedImageView for the profile picture. bind checks four ids in the order address,
 * profile_picture, seller_name, seller_since, and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.common.legacy.ui.views.RoundedImageView;

/**
 * Uses RoundedImageView
 *
 * @see RoundedImageView
 */
public final class AdDetailsSellerSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RoundedImageView profilePicture;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView sellerSince;

  private AdDetailsSellerSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull RoundedImageView profilePicture, @NonNull TextView sellerName,
      @NonNull TextView sellerSince) {
    this.rootView = rootView;
    this.address = address;
    this.profilePicture = profilePicture;
    this.sellerName = sellerName;
    this.sellerSince = sellerSince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailsSellerSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding that view's id; the return at
    // the end is reached only when all four views are found.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      RoundedImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.seller_since;
      TextView sellerSince = ViewBindings.findChildViewById(rootView, id);
      if (sellerSince == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; all four child views
      // have been checked as non-null before this call.
      return new AdDetailsSellerSectionBinding((LinearLayout) rootView, address, profilePicture,
          sellerName, sellerSince);
    }
    // For example, if seller_since is absent, id equals R.id.seller_since here, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
