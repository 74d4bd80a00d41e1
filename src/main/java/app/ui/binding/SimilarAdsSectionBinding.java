/*
 * Binds the similar-ads section, a LinearLayout holding a heading text and a RecyclerView of
 * related ads. inflate builds the layout and passes its root to bind. bind looks up the heading
 * first and the list second, and throws naming whichever is missing first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;

public final class SimilarAdsSectionBinding {
  private final LinearLayout rootView;

  public final TextView relatedAdsTextView;

  public final RecyclerView similarAdsRecyclerView;

  private SimilarAdsSectionBinding(LinearLayout rootView,
      TextView relatedAdsTextView, RecyclerView similarAdsRecyclerView) {
    this.rootView = rootView;
    this.relatedAdsTextView = relatedAdsTextView;
    this.similarAdsRecyclerView = similarAdsRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SimilarAdsSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_view_section_similar_ads_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimilarAdsSectionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.relatedAdsTextView;
      TextView relatedAdsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedAdsTextView == null) {
        break missingId;
      }

      id = R.id.similarAdsRecyclerView;
      RecyclerView similarAdsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (similarAdsRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new SimilarAdsSectionBinding((LinearLayout) rootView, relatedAdsTextView,
          similarAdsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
