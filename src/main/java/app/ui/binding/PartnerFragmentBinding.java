/*
 * Binds the partner screen layout, a ConstraintLayout root, to typed references for a
 * LinearLayout, a rounded button component, a recycler view and a swipe-to-refresh container.
 * inflate builds the tree detached, adds it to parent only on request, and calls bind. bind looks
 * the four children up in order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

public final class PartnerFragmentBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout emailButtonLinearLayout;

  /**
   * Typed as CJRoundedButtonComponent. A view of another class under this id fails the generic
   * lookup's cast in bind with ClassCastException rather than the missing-id exception.
   */
  public final CJRoundedButtonComponent partnerEmailButton;

  public final RecyclerView partnerRecyclerView;

  public final SwipeRefreshLayout swipeToRefresh;

  private PartnerFragmentBinding(ConstraintLayout rootView,
      LinearLayout emailButtonLinearLayout, CJRoundedButtonComponent partnerEmailButton,
      RecyclerView partnerRecyclerView, SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emailButtonLinearLayout = emailButtonLinearLayout;
    this.partnerEmailButton = partnerEmailButton;
    this.partnerRecyclerView = partnerRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PartnerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PartnerFragmentBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.emailButtonLinearLayout;
      LinearLayout emailButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailButtonLinearLayout == null) {
        break missingId;
      }

      // This id comes from a different R class than the layout and the other three ids. The field
      // name also differs from the entry partnerEmailRoundedButtonComponent; the lookup matches
      // only the integer value.
      id = pt.soldatro.core.R.id.partnerEmailRoundedButtonComponent;
      CJRoundedButtonComponent partnerEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (partnerEmailButton == null) {
        break missingId;
      }

      id = R.id.partnerRecyclerView;
      RecyclerView partnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partnerRecyclerView == null) {
        break missingId;
      }

      // This is the same R.id.swipe_to_refresh constant AdsFragmentBinding uses. Lookups run only
      // beneath this binding's root, so sharing the id does not mix the two screens' views.
      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      return new PartnerFragmentBinding((ConstraintLayout) rootView, emailButtonLinearLayout,
          partnerEmailButton, partnerRecyclerView, swipeToRefresh);
    }
    // id still holds the failing lookup; for example, an absent partnerRecyclerView gives a
    // message ending in id/partnerRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
