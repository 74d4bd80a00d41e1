/*
 * Binds the ad_view_section_tags_fragment layout, exposing its ConstraintLayout root, a TextView
 * under convenienceTitle, two LinearLayout halves tags1Half and tags2Half, and an optional
 * horizontal container. inflate inflates without attaching, adds to the parent when requested, and
 * delegates to bind. bind checks convenienceTitle, then the two halves, and throws
 * NullPointerException naming the first absent one; horizontal_container is looked up between them
 * but never checked, so it may be null.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionTagsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView convenienceTitle;

  /**
   * May be null, since nothing in bind rejects a missing horizontal_container.
   */
  @Nullable
  public final LinearLayout horizontalContainer;

  @NonNull
  public final LinearLayout tags1Half;

  @NonNull
  public final LinearLayout tags2Half;

  private AdViewSectionTagsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView convenienceTitle, @Nullable LinearLayout horizontalContainer,
      @NonNull LinearLayout tags1Half, @NonNull LinearLayout tags2Half) {
    this.rootView = rootView;
    this.convenienceTitle = convenienceTitle;
    this.horizontalContainer = horizontalContainer;
    this.tags1Half = tags1Half;
    this.tags2Half = tags2Half;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionTagsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_tags_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionTagsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.convenienceTitle;
      TextView convenienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (convenienceTitle == null) {
        break missingId;
      }

      // This lookup neither updates id nor breaks, so its result, possibly null, goes straight to
      // the constructor.
      LinearLayout horizontalContainer = ViewBindings.findChildViewById(rootView, R.id.horizontal_container);

      id = R.id.tags1Half;
      LinearLayout tags1Half = ViewBindings.findChildViewById(rootView, id);
      if (tags1Half == null) {
        break missingId;
      }

      // Example: with convenienceTitle and tags1Half present but tags2Half absent, the exception
      // names tags2Half.
      id = R.id.tags2Half;
      LinearLayout tags2Half = ViewBindings.findChildViewById(rootView, id);
      if (tags2Half == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new AdViewSectionTagsFragmentBinding((ConstraintLayout) rootView, convenienceTitle,
          horizontalContainer, tags1Half, tags2Half);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
