/*
 * Wraps the list_item_ad_convenience layout. inflate creates the view tree and passes its root to
 * bind, which finds the icon ImageView and title TextView by id and pairs them with the
 * RelativeLayout root. bind either sets every reference or throws with the missing id's resource
 * name, so callers never get a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;

public final class ConvenienceItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView convenienceItemIcon;

  @NonNull
  public final TextView convenienceItemTitle;

  private ConvenienceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView convenienceItemIcon, @NonNull TextView convenienceItemTitle) {
    this.rootView = rootView;
    this.convenienceItemIcon = convenienceItemIcon;
    this.convenienceItemTitle = convenienceItemTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvenienceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root, which is what bind needs, not
    // parent; parent is still used to build suitable layout params.
    View root = inflater.inflate(R.layout.list_item_ad_convenience, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvenienceItemBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.convenienceItemIconImageView;
      ImageView convenienceItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (convenienceItemIcon == null) {
        break missingId;
      }

      id = R.id.convenienceItemTitleTextView;
      TextView convenienceItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (convenienceItemTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout and throws
      // ClassCastException otherwise, but only after both child lookups succeed.
      return new ConvenienceItemBinding((RelativeLayout) rootView, convenienceItemIcon,
          convenienceItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
