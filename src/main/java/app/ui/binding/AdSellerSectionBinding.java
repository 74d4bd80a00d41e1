/*
 * Holds typed references to the seller section's views, a nested seller-info binding and a button,
 * so callers don't repeat the lookups. inflate builds R.layout.ad_view_section_seller_fragment and
 * hands the new root to bind. bind resolves each child by id in a fixed order, then either returns
 * a filled instance or throws naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class AdSellerSectionBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, built by SellerInfoBinding.bind from the view with
   * id details_section.
   */
  public final SellerInfoBinding detailsSection;

  public final CJButtonComponent seeMoreFromPartnerButton;

  private AdSellerSectionBinding(LinearLayout rootView, SellerInfoBinding detailsSection,
      CJButtonComponent seeMoreFromPartnerButton) {
    this.rootView = rootView;
    this.detailsSection = detailsSection;
    this.seeMoreFromPartnerButton = seeMoreFromPartnerButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdSellerSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while keeping root
    // as the layout's own view. It is added below only on request, so a null parent works only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.ad_view_section_seller_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdSellerSectionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.details_section;
      View detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }
      SellerInfoBinding binding_detailsSection = SellerInfoBinding.bind(detailsSection);

      id = R.id.seeMoreFromPartner;
      CJButtonComponent seeMoreFromPartnerButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (seeMoreFromPartnerButton == null) {
        break missingId;
      }

      return new AdSellerSectionBinding((LinearLayout) rootView, binding_detailsSection,
          seeMoreFromPartnerButton);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
