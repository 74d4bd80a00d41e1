/*
 * Binds the fragment_mb_detail layout to two text views, a download button, a download layout and
 * a RecyclerView, all under a ConstraintLayout root. inflate inflates without attaching, adds the
 * view to parent when asked, and always calls bind on the inflated root. bind resolves the five
 * ids in a fixed order and either returns a fully filled binding or throws naming the first
 * missing id. The binding keeps no state besides these references, and each bind call repeats
 * every lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

import androidx.viewbinding.ViewBindings;

public final class LandaZaFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinsPaymentSuccessText;

  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final CJButtonComponent downloadButton;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private LandaZaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coinsPaymentSuccessText, @NonNull TextView detailTitleText,
      @NonNull CJButtonComponent downloadButton, @NonNull ConstraintLayout downloadLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coinsPaymentSuccessText = coinsPaymentSuccessText;
    this.detailTitleText = detailTitleText;
    this.downloadButton = downloadButton;
    this.downloadLayout = downloadLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandaZaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false makes the inflater return the layout's root instead of parent, which is
    // the view bind must receive; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mb_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with null this throws
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandaZaFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.coinsPaymentSuccessTextView;
      TextView coinsPaymentSuccessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsPaymentSuccessText == null) {
        break missingId;
      }

      id = R.id.detailTitleTextView;
      TextView detailTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTitleText == null) {
        break missingId;
      }

      id = R.id.downloadButtonComponent;
      CJButtonComponent downloadButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadView;
      // Found by the downloadView id and distinct from the root ConstraintLayout that getRoot()
      // returns.
      ConstraintLayout downloadLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root type
      // throws ClassCastException here, after all five lookups have succeeded.
      return new LandaZaFragmentBinding((ConstraintLayout) rootView, coinsPaymentSuccessText,
          detailTitleText, downloadButton, downloadLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks both detailTitleTextView and downloadView, the message names
    // detailTitleTextView, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
