/*
 * Binds the credit simulator section layout of the ad view: a ConstraintLayout root containing an
 * image, two text views, a divider and a LinearLayout. inflate creates the view without attaching
 * it, adds it to the parent only if asked, and passes it to bind. bind resolves the five children
 * one after another and throws with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class BrineDexSectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView creditImageView;

  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final TextView creditViewTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout creditLayout;

  private BrineDexSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView creditImageView, @NonNull TextView creditTextView,
      @NonNull TextView creditViewTitle, @NonNull View divider,
      @NonNull LinearLayout creditLayout) {
    this.rootView = rootView;
    this.creditImageView = creditImageView;
    this.creditTextView = creditTextView;
    this.creditViewTitle = creditViewTitle;
    this.divider = divider;
    this.creditLayout = creditLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrineDexSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_view_credit_simulator_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrineDexSectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.creditImageView;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when nothing matches. The result's type is inferred from the variable, so a view of a
      // different class under this id fails with ClassCastException instead of null.
      ImageView creditImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditImageView == null) {
        break missingId;
      }

      id = R.id.creditTextView;
      TextView creditTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTextView == null) {
        break missingId;
      }

      id = R.id.creditViewTitle;
      TextView creditViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditViewTitle == null) {
        break missingId;
      }

      // The divider id comes from pt.soldatro.core.R, not the app's R. Whichever R supplies it,
      // the value must match the id used in this layout.
      id = pt.soldatro.core.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearLayoutCredit;
      LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a ConstraintLayout for this
      // cast to hold.
      return new BrineDexSectionBinding((ConstraintLayout) rootView, creditImageView,
          creditTextView, creditViewTitle, divider, creditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
