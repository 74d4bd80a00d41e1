/*
 * Binds the component_animated_button layout to its icon ImageView and its TextView. bind checks
 * the icon id first and the text id second, beneath a given root, and throws naming the first one
 * missing. inflate adds the layout to a parent and binds against that parent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentAnimatedButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView textTextView;

  private ComponentAnimatedButtonBinding(@NonNull View rootView,
      @NonNull ImageView iconImageView, @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAnimatedButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // R.id.iconImageView is also used by CjNoteComponentBinding. One shared id constant serves
      // both layouts, and each binding searches only beneath the root it is given.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      return new ComponentAnimatedButtonBinding(rootView, iconImageView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentAnimatedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the layout attaches to parent, getRoot returns parent, and bind also searches any
    // other children parent already has.
    inflater.inflate(R.layout.component_animated_button, parent);
    return bind(parent);
  }
}
