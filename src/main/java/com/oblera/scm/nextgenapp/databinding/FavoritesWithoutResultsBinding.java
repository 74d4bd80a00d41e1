/*
 * Binds a ConstraintLayout root to four children, a Button, an ImageView, a Guideline and a
 * TextView, which are resolved once by bind and kept in final fields. bind tries them in a fixed
 * order and throws, naming the first id it cannot find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class FavoritesWithoutResultsBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of any other type fails with
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name reverses its resource id: this view comes from button_create_search.
   */
  @NonNull
  public final Button createSearchButton;

  @NonNull
  public final ImageView favoriteSearchImg;

  /**
   * A Guideline only positions other views and is not drawn, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final TextView tvFavoriteEmpty;

  private FavoritesWithoutResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createSearchButton, @NonNull ImageView favoriteSearchImg,
      @NonNull Guideline guidelineBottom, @NonNull TextView tvFavoriteEmpty) {
    this.rootView = rootView;
    this.createSearchButton = createSearchButton;
    this.favoriteSearchImg = favoriteSearchImg;
    this.guidelineBottom = guidelineBottom;
    this.tvFavoriteEmpty = tvFavoriteEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesWithoutResultsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If only tv_favorite_empty is missing, the first three lookups pass and the exception names
    // tv_favorite_empty.
    missingId: {
      id = R.id.button_create_search;
      Button createSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (createSearchButton == null) {
        break missingId;
      }

      id = R.id.favorite_search_img;
      ImageView favoriteSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSearchImg == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.tv_favorite_empty;
      TextView tvFavoriteEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteEmpty == null) {
        break missingId;
      }

      return new FavoritesWithoutResultsBinding((ConstraintLayout) rootView, createSearchButton,
          favoriteSearchImg, guidelineBottom, tvFavoriteEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
