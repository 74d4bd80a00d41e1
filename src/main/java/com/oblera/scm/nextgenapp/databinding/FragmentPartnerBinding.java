/*
 * Binds fragment_partner: a linear layout holding a rounded email button, a recycler view and a
 * swipe-to-refresh container, all found by id under a ConstraintLayout root. inflate creates the
 * tree and calls bind. bind checks the four ids in order and either returns a binding with every
 * field set or throws a NullPointerException with the resource name of the first one missing.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

public final class FragmentPartnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emailButtonLinearLayout;

  @NonNull
  public final CJRoundedButtonComponent partnerEmailRoundedButtonComponent;

  @NonNull
  public final RecyclerView partnerRecyclerView;

  /**
   * Found as a child under the id swipe_to_refresh, not taken from the root. getRoot and this
   * field are therefore different views.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emailButtonLinearLayout,
      @NonNull CJRoundedButtonComponent partnerEmailRoundedButtonComponent,
      @NonNull RecyclerView partnerRecyclerView, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emailButtonLinearLayout = emailButtonLinearLayout;
    this.partnerEmailRoundedButtonComponent = partnerEmailRoundedButtonComponent;
    this.partnerRecyclerView = partnerRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives the root parent's layout params while returning the root
    // itself. The manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups go in this order, so if the email layout and the recycler view are both absent,
      // only emailButtonLinearLayout is named.
      id = R.id.emailButtonLinearLayout;
      LinearLayout emailButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.partnerEmailRoundedButtonComponent;
      CJRoundedButtonComponent partnerEmailRoundedButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (partnerEmailRoundedButtonComponent == null) {
        break missingId;
      }

      id = R.id.partnerRecyclerView;
      RecyclerView partnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partnerRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows all four lookups, so a missing child is reported
      // before a wrong root type raises a ClassCastException.
      return new FragmentPartnerBinding((ConstraintLayout) rootView, emailButtonLinearLayout,
          partnerEmailRoundedButtonComponent, partnerRecyclerView, swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
