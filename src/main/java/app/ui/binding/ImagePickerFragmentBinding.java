/*
 * Binds the image_picker_fragment layout to typed references for an info banner and a RecyclerView
 * under a ConstraintLayout root. inflate builds the tree without attaching it, adds it to parent
 * when asked, and hands the root to bind. bind looks up both ids in turn and throws with the
 * resource name of the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.infobanner.CJInfoBannerComponent;

import androidx.viewbinding.ViewBindings;

public final class ImagePickerFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJInfoBannerComponent infoBanner;

  @NonNull
  public final RecyclerView recyclerView;

  private ImagePickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJInfoBannerComponent infoBanner, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.infoBanner = infoBanner;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Always binds the inflated root, whether or not it was attached, so the binding's getRoot()
    // is the layout's ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static ImagePickerFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.infoBannerComponent;
      CJInfoBannerComponent infoBanner = (CJInfoBannerComponent) ViewBindings.findChildViewById(rootView, id);
      if (infoBanner == null) {
        break missingId;
      }

      // This id comes from the androidx.preference R class, not the app's, so the layout must give
      // the RecyclerView that library's recycler_view id for the lookup to succeed.
      id = androidx.preference.R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ImagePickerFragmentBinding((ConstraintLayout) rootView, infoBanner, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
