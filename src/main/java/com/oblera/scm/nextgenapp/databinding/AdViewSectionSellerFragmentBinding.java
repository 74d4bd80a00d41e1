/*
 * Binds the ad_view_section_seller_fragment layout, exposing its LinearLayout root, the
 * details_section child wrapped as an AdDetailsSellerSectionBinding, and a CJButtonComponent found
 * under seeMoreFromPartner. inflate inflates without attaching, optionally adds the view to the
 * parent and delegates to bind. bind resolves details_section first and then the button, throwing
 * NullPointerException with the first missing id's resource name.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class AdViewSectionSellerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the details_section view rather than the view itself.
   */
  @NonNull
  public final AdDetailsSellerSectionBinding detailsSection;

  @NonNull
  public final CJButtonComponent seeMoreFromPartner;

  private AdViewSectionSellerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AdDetailsSellerSectionBinding detailsSection,
      @NonNull CJButtonComponent seeMoreFromPartner) {
    this.rootView = rootView;
    this.detailsSection = detailsSection;
    this.seeMoreFromPartner = seeMoreFromPartner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionSellerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_seller_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionSellerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_section;
      View detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }
      // Nested binding happens as soon as details_section is found, before the button lookup.
      AdDetailsSellerSectionBinding detailsSection1 = AdDetailsSellerSectionBinding.bind(detailsSection);

      id = R.id.seeMoreFromPartner;
      CJButtonComponent seeMoreFromPartner = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreFromPartner == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new AdViewSectionSellerFragmentBinding((LinearLayout) rootView, detailsSection1,
          seeMoreFromPartner);
    }
    // id holds details_section or seeMoreFromPartner, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
