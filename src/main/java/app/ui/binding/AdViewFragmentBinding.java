/*
 * Binds the ad view fragment layout: a ConstraintLayout root holding an included contact-buttons
 * view, a ProgressWheel, a NestedScrollView and a LinearLayout of sections. inflate builds the
 * tree and hands it to bind. bind resolves each child by id in a fixed order and wraps the
 * included view in its own ContactButtonsBinding. If a child cannot be found, it throws and names
 * the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.oblera.scm.nextgenapp.R;

public final class AdViewFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A typed binding for the included contact buttons, built from the child found under
   * bottomBarButtons rather than kept as a raw view.
   */
  @NonNull
  public final ContactButtonsBinding bottomBarButtons;

  @NonNull
  public final ProgressWheel loader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sectionsView;

  private AdViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactButtonsBinding bottomBarButtons, @NonNull ProgressWheel loader,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout sectionsView) {
    this.rootView = rootView;
    this.bottomBarButtons = bottomBarButtons;
    this.loader = loader;
    this.scrollView = scrollView;
    this.sectionsView = sectionsView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so leaving this block by break leaves id
    // holding exactly the id that was missing. For example, if the loader is absent, the message
    // names the loader id and the later lookups are never tried.
    missingId: {
      id = R.id.bottomBarButtons;
      View bottomBarButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarButtons == null) {
        break missingId;
      }
      ContactButtonsBinding binding_bottomBarButtons = ContactButtonsBinding.bind(bottomBarButtons);

      id = R.id.loader;
      ProgressWheel loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sections_view;
      LinearLayout sectionsView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsView == null) {
        break missingId;
      }

      return new AdViewFragmentBinding((ConstraintLayout) rootView, binding_bottomBarButtons,
          loader, scrollView, sectionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
