/*
 * Gives typed access to the views of the component_ad_insert_image_preview layout: two
 * LinearLayoutCompat containers, an image, three AppCompatTextViews and a RecyclerView. bind looks
 * up the seven ids beneath a root in field order and either builds the binding or throws, naming
 * the first id that is absent. inflate attaches the layout to a parent and then binds against it.
 * Every field is final and non-null once bind succeeds.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentSolraNorImagePreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat emptyContainer;

  @NonNull
  public final AppCompatImageView emptyContainerIconImageView;

  @NonNull
  public final AppCompatTextView emptyContainerMessageTextView;

  @NonNull
  public final LinearLayoutCompat filledContainer;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final AppCompatTextView manageImagesButton;

  @NonNull
  public final AppCompatTextView title;

  private ComponentSolraNorImagePreviewBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat emptyContainer,
      @NonNull AppCompatImageView emptyContainerIconImageView,
      @NonNull AppCompatTextView emptyContainerMessageTextView,
      @NonNull LinearLayoutCompat filledContainer, @NonNull RecyclerView imagesRecyclerView,
      @NonNull AppCompatTextView manageImagesButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyContainerIconImageView = emptyContainerIconImageView;
    this.emptyContainerMessageTextView = emptyContainerMessageTextView;
    this.filledContainer = filledContainer;
    this.imagesRecyclerView = imagesRecyclerView;
    this.manageImagesButton = manageImagesButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the root's descendants but not the root itself. Passing a view that
   * is not a ViewGroup therefore fails on the first lookup, and the message names emptyContainer.
   */
  @NonNull
  public static ComponentSolraNorImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyContainerIconImageView;
      // The generic result is cast to AppCompatImageView on assignment. A view of a different
      // class under this id raises ClassCastException instead of the missing-view error.
      AppCompatImageView emptyContainerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainerIconImageView == null) {
        break missingId;
      }

      id = R.id.emptyContainerMessageTextView;
      AppCompatTextView emptyContainerMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainerMessageTextView == null) {
        break missingId;
      }

      id = R.id.filledContainer;
      LinearLayoutCompat filledContainer = ViewBindings.findChildViewById(rootView, id);
      if (filledContainer == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.manageImagesButton;
      AppCompatTextView manageImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (manageImagesButton == null) {
        break missingId;
      }

      // R.id.title is a short, general id. If parent holds other children with that id, the lookup
      // returns the first match in child order, which may not be this layout's view.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Several arguments share a type (three AppCompatTextViews, two LinearLayoutCompats), so a
      // swapped order still compiles. It must match the constructor's parameter order.
      return new ComponentSolraNorImagePreviewBinding(rootView, emptyContainer,
          emptyContainerIconImageView, emptyContainerMessageTextView, filledContainer,
          imagesRecyclerView, manageImagesButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentSolraNorImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches the layout to parent, so bind runs against parent and getRoot
    // returns parent.
    inflater.inflate(R.layout.component_ad_insert_image_preview, parent);
    return bind(parent);
  }
}
