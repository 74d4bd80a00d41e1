/*
 * Binds the views of one auto-reply timeframe list row: a switch, two TextViews, a guideline and
 * the row layout. bind checks four ids in order and throws a NullPointerException naming the first
 * missing one. The row layout is not looked up but is the root itself, so mcTimeframeItemLayout
 * and getRoot return the same object.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class McAutoreplyTimeframeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial mcAutoReplyToggleSwitch;

  @NonNull
  public final TextView mcTimeframeDayText;

  /**
   * Same object as rootView, typed as the row's ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mcTimeframeItemLayout;

  @NonNull
  public final TextView mcTimeframeSelectTimeText;

  @NonNull
  public final Guideline midGuideline;

  private McAutoreplyTimeframeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial mcAutoReplyToggleSwitch, @NonNull TextView mcTimeframeDayText, @NonNull ConstraintLayout mcTimeframeItemLayout, @NonNull TextView mcTimeframeSelectTimeText, @NonNull Guideline midGuideline) {
    this.rootView = rootView;
    this.mcAutoReplyToggleSwitch = mcAutoReplyToggleSwitch;
    this.mcTimeframeDayText = mcTimeframeDayText;
    this.mcTimeframeItemLayout = mcTimeframeItemLayout;
    this.mcTimeframeSelectTimeText = mcTimeframeSelectTimeText;
    this.midGuideline = midGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McAutoreplyTimeframeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McAutoreplyTimeframeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root rather than the parent is returned; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.mc_autoreply_timeframe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McAutoreplyTimeframeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id is also used by McAutoReplyConfigurationFragmentBinding; the lookup only searches
      // this row, so the two do not collide.
      id = R.id.mc_auto_reply_toggle_switch;
      SwitchMaterial mcAutoReplyToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyToggleSwitch == null) {
        break missingId;
      }

      id = R.id.mc_timeframe_day_text;
      TextView mcTimeframeDayText = ViewBindings.findChildViewById(rootView, id);
      if (mcTimeframeDayText == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, so it needs no id check; the cast fails with
      // ClassCastException before the remaining lookups if the root is not a ConstraintLayout.
      ConstraintLayout mcTimeframeItemLayout = (ConstraintLayout) rootView;

      id = R.id.mc_timeframe_select_time_text;
      TextView mcTimeframeSelectTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mcTimeframeSelectTimeText == null) {
        break missingId;
      }

      // midGuideline keeps its camel-case id, unlike the mc_ ids, and its field name follows it
      // unchanged.
      id = R.id.midGuideline;
      Guideline midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      return new McAutoreplyTimeframeListItemBinding((ConstraintLayout) rootView, mcAutoReplyToggleSwitch, mcTimeframeDayText, mcTimeframeItemLayout, mcTimeframeSelectTimeText, midGuideline);
    }
    // id still holds the failed lookup; the root view never causes this path, because it has no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
