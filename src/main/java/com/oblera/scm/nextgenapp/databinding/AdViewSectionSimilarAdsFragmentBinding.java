/*
 * Binds the ad_view_section_similar_ads_fragment layout, exposing its LinearLayout root, a
 * TextView found under relatedAdsTextView and a RecyclerView found under similarAdsRecyclerView.
 * inflate inflates without attaching, optionally adds the view to the parent, and hands it to
 * bind. bind requires both children and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionSimilarAdsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView relatedAdsTextView;

  @NonNull
  public final RecyclerView similarAdsRecyclerView;

  private AdViewSectionSimilarAdsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView relatedAdsTextView, @NonNull RecyclerView similarAdsRecyclerView) {
    this.rootView = rootView;
    this.relatedAdsTextView = relatedAdsTextView;
    this.similarAdsRecyclerView = similarAdsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionSimilarAdsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the root is added only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.ad_view_section_similar_ads_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionSimilarAdsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relatedAdsTextView;
      TextView relatedAdsTextView = ViewBindings.findChildViewById(rootView, id);
      if (relatedAdsTextView == null) {
        break missingId;
      }

      // Reached only after relatedAdsTextView was found; failing here reports
      // similarAdsRecyclerView.
      id = R.id.similarAdsRecyclerView;
      RecyclerView similarAdsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarAdsRecyclerView == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed.
      return new AdViewSectionSimilarAdsFragmentBinding((LinearLayout) rootView, relatedAdsTextView,
          similarAdsRecyclerView);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
