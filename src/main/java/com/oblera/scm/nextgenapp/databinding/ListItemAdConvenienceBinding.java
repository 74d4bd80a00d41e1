/*
 * Gives typed access to a list row with an icon and a title under a RelativeLayout root. inflate
 * builds R.layout.list_item_ad_convenience and hands the tree to bind. bind looks up the icon
 * first, then the title, and throws a NullPointerException naming whichever is missing first. A
 * successful bind yields final, non-null references to both views.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ListItemAdConvenienceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView convenienceItemIconImageView;

  @NonNull
  public final TextView convenienceItemTitleTextView;

  private ListItemAdConvenienceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView convenienceItemIconImageView,
      @NonNull TextView convenienceItemTitleTextView) {
    this.rootView = rootView;
    this.convenienceItemIconImageView = convenienceItemIconImageView;
    this.convenienceItemTitleTextView = convenienceItemTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAdConvenienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it; passing true adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_ad_convenience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAdConvenienceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are ordered icon then title, so with both absent the error names
    // convenienceItemIconImageView.
    missingId: {
      id = R.id.convenienceItemIconImageView;
      ImageView convenienceItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (convenienceItemIconImageView == null) {
        break missingId;
      }

      id = R.id.convenienceItemTitleTextView;
      TextView convenienceItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (convenienceItemTitleTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound root is not a RelativeLayout.
      return new ListItemAdConvenienceBinding((RelativeLayout) rootView,
          convenienceItemIconImageView, convenienceItemTitleTextView);
    }
    // id holds the lookup that failed, because every step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
