/*
 * Binds an existing seller info view: a LinearLayout root holding address, seller name and
 * seller-since text views plus a RoundedImageView profile picture. Only bind exists, so callers
 * pass a view that was already inflated elsewhere. bind resolves the four children in order and
 * throws a NullPointerException with the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.common.legacy.ui.views.RoundedImageView;

public final class SellerInfoBinding {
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

  private SellerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull RoundedImageView profilePicture, @NonNull TextView sellerName,
      @NonNull TextView sellerSince) {
    this.rootView = rootView;
    this.address = address;
    this.profilePicture = profilePicture;
    this.sellerName = sellerName;
    this.sellerSince = sellerSince;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // The target type is RoundedImageView from the legacy views package. A plain ImageView under
      // this id would fail the implicit cast with ClassCastException.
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

      // The cast expects the root to be a LinearLayout, which is the type getRoot later returns.
      return new SellerInfoBinding((LinearLayout) rootView, address, profilePicture, sellerName,
          sellerSince);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
