/*
 * Wraps the single text view of the info banner layout. inflate places the layout's views into
 * parent and binds parent as the root, and bind fails with a NullPointerException naming
 * infoBannerTextView's resource when that child is not found.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class InfoBannerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoBannerTextView;

  private InfoBannerBinding(@NonNull View rootView, @NonNull TextView infoBannerTextView) {
    this.rootView = rootView;
    this.infoBannerTextView = infoBannerTextView;
  }

  @NonNull
  public static InfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of inflating views with nowhere
    // to attach.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_info_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoBannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.infoBannerTextView;
      TextView infoBannerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoBannerTextView == null) {
        break missingId;
      }

      // Reaching here means the only required child exists, so the binding always holds a non-null
      // text view.
      return new InfoBannerBinding(rootView, infoBannerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
