/*
 * Gives typed access to the wallet layout's two child views, an empty-state message text and a
 * RecyclerView, under a ConstraintLayout root. inflate builds the tree, and bind resolves both
 * children or throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class WalletBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyMessageTextView;

  public final RecyclerView recyclerView;

  private WalletBinding(ConstraintLayout rootView,
      TextView emptyMessageTextView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyMessageTextView = emptyMessageTextView;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WalletBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent adds the root to parent, so parent must then be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WalletBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The message text is checked first. When both children are absent, only
      // emptyMessageTextView is named in the exception.
      id = R.id.emptyMessageTextView;
      TextView emptyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed. A root of another type then fails with
      // ClassCastException.
      return new WalletBinding((ConstraintLayout) rootView, emptyMessageTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
