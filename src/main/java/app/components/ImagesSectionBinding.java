/*
 * Exposes the views of an images section that has both an empty-state container and a filled
 * container with a RecyclerView, plus its title and manage action. inflate requires a parent,
 * inflates the layout into it and binds that parent, so every field refers to a view now inside
 * the caller's group. bind checks the seven IDs in order and builds the holder only when all are
 * present. Otherwise it throws a NullPointerException that names the first missing resource.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class ImagesSectionBinding {
  private final View rootView;

  /**
   * Both emptyContainer and filledContainer must exist in the layout. bind does not choose between
   * them; it requires both.
   */
  public final LinearLayoutCompat emptyContainer;

  public final AppCompatImageView emptyContainerIconImageView;

  public final AppCompatTextView emptyContainerMessageTextView;

  public final LinearLayoutCompat filledContainer;

  public final RecyclerView imagesRecyclerView;

  /**
   * manageImagesButton is bound as an AppCompatTextView, so a view with this ID of an unrelated
   * class fails the cast.
   */
  public final AppCompatTextView manageImagesButton;

  public final AppCompatTextView title;

  private ImagesSectionBinding(View rootView,
      LinearLayoutCompat emptyContainer,
      AppCompatImageView emptyContainerIconImageView,
      AppCompatTextView emptyContainerMessageTextView,
      LinearLayoutCompat filledContainer, RecyclerView imagesRecyclerView,
      AppCompatTextView manageImagesButton, AppCompatTextView title) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyContainerIconImageView = emptyContainerIconImageView;
    this.emptyContainerMessageTextView = emptyContainerMessageTextView;
    this.filledContainer = filledContainer;
    this.imagesRecyclerView = imagesRecyclerView;
    this.manageImagesButton = manageImagesButton;
    this.title = title;
  }

  public static ImagesSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyContainer;
      LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyContainerIconImageView;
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

      // The RecyclerView is looked up like any other view; no adapter or layout manager is set
      // here.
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

      // If only title is missing, the six earlier views have been found but are discarded, and the
      // error names title.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImagesSectionBinding(rootView, emptyContainer, emptyContainerIconImageView,
          emptyContainerMessageTextView, filledContainer, imagesRecyclerView, manageImagesButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImagesSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Inflates component_ad_insert_image_preview directly into parent, then binds parent itself as
    // the root.
    inflater.inflate(R.layout.component_ad_insert_image_preview, parent);
    return ImagesSectionBinding.bind(parent);
  }
}
