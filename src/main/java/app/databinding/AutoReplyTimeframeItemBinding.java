/*
 * Wraps the views of one timeframe list item: a switch, two text views and a guideline found below
 * a ConstraintLayout root. inflate creates the item from R.layout.mc_autoreply_timeframe_list_item
 * and passes the root to bind, which checks each required view in a fixed order and throws on the
 * first one absent. The root is exposed twice, through getRoot and through the timeframeContainer
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenlelia.messaging.core.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout file "/res/layout/mc_autoreply_timeframe_list_item.xml".
 */
public final class AutoReplyTimeframeItemBinding {
  /**
   * Same object as timeframeContainer; both come from casting the view given to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * View ID: R.id.mc_auto_reply_toggle_switch.
   */
  public final SwitchMaterial toggleSwitch;

  /**
   * View ID: R.id.mc_timeframe_day_text.
   */
  public final TextView dayText;

  /**
   * The root view.
   */
  public final ConstraintLayout timeframeContainer;

  /**
   * View ID: R.id.mc_timeframe_select_time_text.
   */
  public final TextView selectTimeText;

  /**
   * View ID: R.id.midGuideline.
   */
  public final Guideline midGuideline;

  private AutoReplyTimeframeItemBinding(ConstraintLayout rootView,
      SwitchMaterial toggleSwitch, TextView dayText,
      ConstraintLayout timeframeContainer, TextView selectTimeText,
      Guideline midGuideline) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.dayText = dayText;
    this.timeframeContainer = timeframeContainer;
    this.selectTimeText = selectTimeText;
    this.midGuideline = midGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only contributes layout parameters, then adds the
   * root itself when attachToParent is true; that case needs a non-null parent.
   */
  public static AutoReplyTimeframeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_autoreply_timeframe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutoReplyTimeframeItemBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves the missing view's ID in it; a missing
    // day text reports R.id.mc_timeframe_day_text even if later views are also absent.
    missingId: {
      id = R.id.mc_auto_reply_toggle_switch;
      SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.mc_timeframe_day_text;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the container, so this step fails only with a
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout timeframeContainer = (ConstraintLayout) rootView;

      id = R.id.mc_timeframe_select_time_text;
      TextView selectTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectTimeText == null) {
        break missingId;
      }

      id = R.id.midGuideline;
      Guideline midGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      return new AutoReplyTimeframeItemBinding((ConstraintLayout) rootView, toggleSwitch, dayText,
          timeframeContainer, selectTimeText, midGuideline);
    }
    // Builds the message from the resource name of the first missing ID and throws; no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
