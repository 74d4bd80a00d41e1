/*
 * Binds the partner info layout, whose root is a ScrollView wrapping one LinearLayout. bind
 * returns from inside the labeled block when the layout is found. Otherwise control falls out of
 * the block and throws a NullPointerException naming partnerInfoLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class PartnerInfoFragmentBinding {
  private final ScrollView rootView;

  /**
   * Found under R.id.partnerInfoLinearLayout; the field name differs from the ID name, so search
   * for the ID when editing the layout.
   */
  public final LinearLayout partnerInfoLayout;

  private PartnerInfoFragmentBinding(ScrollView rootView, LinearLayout partnerInfoLayout) {
    this.rootView = rootView;
    this.partnerInfoLayout = partnerInfoLayout;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PartnerInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PartnerInfoFragmentBinding.bind(root);
  }

  public static PartnerInfoFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.partnerInfoLinearLayout;
      LinearLayout partnerInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (partnerInfoLayout != null) {
        // Casting the root throws ClassCastException if the inflated top view is not a ScrollView.
        return new PartnerInfoFragmentBinding((ScrollView) rootView, partnerInfoLayout);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
