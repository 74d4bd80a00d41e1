/*
 * Binds the cj_menucard_component layout to four typed fields: description and title text views,
 * an icon and a RelativeLayout. bind looks up each id under the given root, in the same order as
 * the fields, and stops at the first one that is absent. inflate attaches the layout to a parent
 * and then binds that parent. A binding that bind returns never holds a null view.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class CjMenucardComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView menuCardDescription;

  @NonNull
  public final ImageView menuCardIcon;

  @NonNull
  public final TextView menuCardTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  private CjMenucardComponentBinding(@NonNull View rootView,
      @NonNull TextView menuCardDescription, @NonNull ImageView menuCardIcon,
      @NonNull TextView menuCardTitle, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.menuCardDescription = menuCardDescription;
    this.menuCardIcon = menuCardIcon;
    this.menuCardTitle = menuCardTitle;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the descendants of rootView but not rootView itself. A root that is
   * not a ViewGroup therefore yields null on the first lookup, and the error names the
   * menuCardDescription id.
   */
  @NonNull
  public static CjMenucardComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.menuCardDescription;
      TextView menuCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuCardDescription == null) {
        break missingId;
      }

      id = R.id.menuCardIcon;
      ImageView menuCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuCardIcon == null) {
        break missingId;
      }

      id = R.id.menuCardTitle;
      TextView menuCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuCardTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new CjMenucardComponentBinding(rootView, menuCardDescription, menuCardIcon,
          menuCardTitle, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CjMenucardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout to parent. The binding's
    // root is then parent itself, so getRoot returns parent rather than the top view of the
    // layout.
    inflater.inflate(R.layout.cj_menucard_component, parent);
    return bind(parent);
  }
}
