/*
 * Binds the info banner's single text view. inflate places the layout's views into the given
 * parent and binds that parent, so getRoot returns the caller's view group. bind throws a
 * NullPointerException naming infoBannerTextView when the hierarchy lacks it.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentInfoBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoBannerTextView;

  private ComponentInfoBannerBinding(@NonNull View rootView, @NonNull TextView infoBannerTextView) {
    this.rootView = rootView;
    this.infoBannerTextView = infoBannerTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or to bind, so it is rejected first with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_info_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentInfoBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoBannerTextView;
      TextView infoBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoBannerTextView == null) {
        break missingId;
      }

      return new ComponentInfoBannerBinding(rootView, infoBannerTextView);
    }
    // Only one lookup exists, so id here is always R.id.infoBannerTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
