/*
 * Binds the ad_view_section_tags_fragment layout: a title text, two required tag containers and a
 * horizontal container that may be absent. bind looks the views up in order and throws a
 * NullPointerException naming the first required ID it cannot find. inflate inflates the layout
 * detached, optionally adds it to parent, and then binds its ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

/**
 * View binding for the ad_view_section_tags_fragment layout.
 */
public final class JaldaDorTagsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView convenienceTitle;

  // Optional: not present in every layout variant
  @Nullable
  public final LinearLayout horizontalContainer;

  @NonNull
  public final LinearLayout tags1Half;

  @NonNull
  public final LinearLayout tags2Half;

  private JaldaDorTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView convenienceTitle, @Nullable LinearLayout horizontalContainer,
      @NonNull LinearLayout tags1Half, @NonNull LinearLayout tags2Half) {
    this.rootView = rootView;
    this.convenienceTitle = convenienceTitle;
    this.horizontalContainer = horizontalContainer;
    this.tags1Half = tags1Half;
    this.tags2Half = tags2Half;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView. When
   * attachToParent is false, a null parent only means the root gets no layout params generated by
   * a parent.
   */
  @NonNull
  public static JaldaDorTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_tags_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaldaDorTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.convenienceTitle;
      TextView convenienceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.convenienceTitle);
      if (convenienceTitle == null) {
        break missingId;
      }

      // There is no id assignment and no null check here. A missing horizontal_container simply
      // leaves the field null, so code that uses horizontalContainer must test it first.
      LinearLayout horizontalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.horizontal_container);

      // id must be reassigned here because the optional lookup above does not set it. Otherwise a
      // missing tags1Half would be reported as convenienceTitle.
      id = R.id.tags1Half;
      LinearLayout tags1Half = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tags1Half);
      if (tags1Half == null) {
        break missingId;
      }

      id = R.id.tags2Half;
      LinearLayout tags2Half = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tags2Half);
      if (tags2Half == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three required lookups have passed.
      // horizontalContainer may be null at this point.
      return new JaldaDorTagsBinding((ConstraintLayout) rootView, convenienceTitle,
          horizontalContainer, tags1Half, tags2Half);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
