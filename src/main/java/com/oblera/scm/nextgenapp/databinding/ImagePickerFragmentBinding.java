/*
 * Gives typed access to an image picker screen: an info banner component and a RecyclerView under
 * a ConstraintLayout root. inflate builds R.layout.image_picker_fragment and passes it to bind.
 * bind requires both children and throws a NullPointerException naming the first one not found.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.infobanner.CJInfoBannerComponent;

public final class ImagePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJInfoBannerComponent infoBannerComponent;

  @NonNull
  public final RecyclerView recyclerView;

  private ImagePickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJInfoBannerComponent infoBannerComponent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.infoBannerComponent = infoBannerComponent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params. addView then attaches the
    // root explicitly, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, breaking out leaves it naming the view that was
    // missing; the banner is checked before the list.
    missingId: {
      id = R.id.infoBannerComponent;
      CJInfoBannerComponent infoBannerComponent = ViewBindings.findChildViewById(rootView, id);
      if (infoBannerComponent == null) {
        break missingId;
      }

      // The layout ID is recycler_view; the field name is its camelCase form.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException.
      return new ImagePickerFragmentBinding((ConstraintLayout) rootView, infoBannerComponent,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
