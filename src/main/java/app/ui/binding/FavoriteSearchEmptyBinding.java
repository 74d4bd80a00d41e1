/*
 * Binds an already inflated view, whose root is a ConstraintLayout, to four typed children. This
 * class has no inflate or getRoot; FavoriteSearchBinding calls bind on the container it finds.
 * Lookups run in a fixed order, and the first absent id ends bind with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;

public final class FavoriteSearchEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createSearchButton;

  @NonNull
  public final ImageView favoriteSearchImage;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView emptyFavoritesText;

  private FavoriteSearchEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createSearchButton, @NonNull ImageView favoriteSearchImage,
      @NonNull Guideline bottomGuideline, @NonNull TextView emptyFavoritesText) {
    this.rootView = rootView;
    this.createSearchButton = createSearchButton;
    this.favoriteSearchImage = favoriteSearchImage;
    this.bottomGuideline = bottomGuideline;
    this.emptyFavoritesText = emptyFavoritesText;
  }

  @NonNull
  public static FavoriteSearchEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.button_create_search;
      // findChildViewById returns null for an absent id. A view of another type under that id is
      // cast on assignment instead and fails with ClassCastException, not with the missing-view
      // message.
      Button createSearchButton = ViewBindings.findChildViewById(rootView, R.id.button_create_search);
      if (createSearchButton == null) {
        break missingId;
      }

      id = R.id.favorite_search_img;
      ImageView favoriteSearchImage = ViewBindings.findChildViewById(rootView, R.id.favorite_search_img);
      if (favoriteSearchImage == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_bottom);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.tv_favorite_empty;
      TextView emptyFavoritesText = ViewBindings.findChildViewById(rootView, R.id.tv_favorite_empty);
      if (emptyFavoritesText == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed.
      return new FavoriteSearchEmptyBinding((ConstraintLayout) rootView, createSearchButton,
          favoriteSearchImage, bottomGuideline, emptyFavoritesText);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
