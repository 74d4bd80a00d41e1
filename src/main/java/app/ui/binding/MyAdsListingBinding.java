/*
 * Binds the my ads listing layout: a ConstraintLayout root with a RecyclerView for the list, an
 * empty state made of a ConstraintLayout and a message text view, two guidelines and a rounded
 * insert-ad button. inflate requires a non-null parent, inflates without attaching, adds the view
 * when asked and calls bind. bind resolves the six children in order and throws with the resource
 * name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

public final class MyAdsListingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyMessageTextView;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * Guidelines are bound like any other child, so they must keep their ids in the layout even
   * though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CJRoundedButtonComponent insertAdButton;

  @NonNull
  public final RecyclerView listingRecyclerView;

  private MyAdsListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyMessageTextView, @NonNull ConstraintLayout emptyView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CJRoundedButtonComponent insertAdButton,
      @NonNull RecyclerView listingRecyclerView) {
    this.rootView = rootView;
    this.emptyMessageTextView = emptyMessageTextView;
    this.emptyView = emptyView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.insertAdButton = insertAdButton;
    this.listingRecyclerView = listingRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdsListingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_ads_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAdsListingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyMessageTextView;
      TextView emptyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The ids are in snake case and the fields in camel case. The lookup goes by id, so only the
      // id has to match the layout.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.insertAdButtonComponent;
      CJRoundedButtonComponent insertAdButton = ViewBindings.findChildViewById(rootView, id);
      if (insertAdButton == null) {
        break missingId;
      }

      // The RecyclerView is looked up last, so a layout without it still passes the five earlier
      // checks before failing on myAdsListingRecyclerView.
      id = R.id.myAdsListingRecyclerView;
      RecyclerView listingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listingRecyclerView == null) {
        break missingId;
      }

      return new MyAdsListingBinding((ConstraintLayout) rootView, emptyMessageTextView, emptyView,
          guidelineEnd, guidelineStart, insertAdButton, listingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
