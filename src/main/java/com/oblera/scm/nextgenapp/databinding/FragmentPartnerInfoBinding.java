/*
 * Binds fragment_partner_info, whose ScrollView root holds one required LinearLayout. inflate
 * creates the tree and bind looks up that child, throwing a NullPointerException with its resource
 * name if it is absent.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FragmentPartnerInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView. bind casts the root only after the child lookup succeeds,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout partnerInfoLinearLayout;

  private FragmentPartnerInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout partnerInfoLinearLayout) {
    this.rootView = rootView;
    this.partnerInfoLinearLayout = partnerInfoLinearLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root gets layout params from parent and is itself returned. The
    // manual attach requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_partner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.partnerInfoLinearLayout;
      LinearLayout partnerInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (partnerInfoLinearLayout == null) {
        break missingId;
      }

      return new FragmentPartnerInfoBinding((ScrollView) rootView, partnerInfoLinearLayout);
    }
    // With a single lookup, id here always equals partnerInfoLinearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
