/*
 * Wraps one item of the schedule type list: a LinearLayout root holding a description TextView and
 * a title TextView. inflate builds it from mc_schedule_type_list_item and passes it to bind, which
 * checks the description before the title. Both are required; bind throws if either is missing,
 * naming whichever it failed to find first.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McScheduleTypeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mcScheduleTypeListDescription;

  @NonNull
  public final TextView mcScheduleTypeListTitle;

  private McScheduleTypeListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mcScheduleTypeListDescription, @NonNull TextView mcScheduleTypeListTitle) {
    this.rootView = rootView;
    this.mcScheduleTypeListDescription = mcScheduleTypeListDescription;
    this.mcScheduleTypeListTitle = mcScheduleTypeListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McScheduleTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McScheduleTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true the non-null parent receives it
    // through addView.
    View root = inflater.inflate(R.layout.mc_schedule_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McScheduleTypeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each lookup, a break exits with id set to the missing view's
    // ID, which the code after the block resolves to a name.
    missingId: {
      id = R.id.mc_schedule_type_list_description;
      TextView mcScheduleTypeListDescription = ViewBindings.findChildViewById(rootView, id);
      if (mcScheduleTypeListDescription == null) {
        break missingId;
      }

      id = R.id.mc_schedule_type_list_title;
      TextView mcScheduleTypeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcScheduleTypeListTitle == null) {
        break missingId;
      }

      // The root must be the LinearLayout itself or the cast throws.
      return new McScheduleTypeListItemBinding((LinearLayout) rootView, mcScheduleTypeListDescription, mcScheduleTypeListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
