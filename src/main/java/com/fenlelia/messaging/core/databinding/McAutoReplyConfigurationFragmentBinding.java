/*
 * Holds direct references to the views of the auto-reply configuration layout, so callers avoid
 * repeated lookups. inflate creates the layout and passes its root to bind. bind looks up each
 * required child by id in a fixed order and builds the holder only when all thirteen are found.
 * The first missing view aborts with a NullPointerException that names its id, and getRoot returns
 * the root, which bind casts to LinearLayout.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views of a single inflation.
 */
public final class McAutoReplyConfigurationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout mcAutoReplyAppBar;

  /**
   * The guidelines are required like the visible views; a layout without either one fails in bind.
   */
  @NonNull
  public final Guideline mcAutoReplyGuidelineLeft;

  @NonNull
  public final Guideline mcAutoReplyGuidelineRight;

  @NonNull
  public final TextInputLayout mcAutoReplyMessageTextInput;

  @NonNull
  public final ProgressBar mcAutoReplyProgress;

  @NonNull
  public final AutoCompleteTextView mcAutoReplyScheduleAutoCompleteText;

  @NonNull
  public final TextView mcAutoReplyScheduleDescriptionText;

  @NonNull
  public final TextInputLayout mcAutoReplyScheduleTextInput;

  @NonNull
  public final Button mcAutoReplySubmitButton;

  @NonNull
  public final RecyclerView mcAutoReplyTimeframeRecyclerView;

  @NonNull
  public final TextView mcAutoReplyToggleDescriptionText;

  /**
   * The id mc_auto_reply_toggle_switch is also bound by McAutoreplyTimeframeListItemBinding; each
   * lookup is scoped to its own root, so the two do not collide.
   */
  @NonNull
  public final SwitchMaterial mcAutoReplyToggleSwitch;

  @NonNull
  public final MaterialToolbar mcAutoReplyToolbar;

  /**
   * Private: instances come only from bind, which has checked that every argument is non-null.
   */
  private McAutoReplyConfigurationFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout mcAutoReplyAppBar, @NonNull Guideline mcAutoReplyGuidelineLeft, @NonNull Guideline mcAutoReplyGuidelineRight, @NonNull TextInputLayout mcAutoReplyMessageTextInput, @NonNull ProgressBar mcAutoReplyProgress, @NonNull AutoCompleteTextView mcAutoReplyScheduleAutoCompleteText, @NonNull TextView mcAutoReplyScheduleDescriptionText, @NonNull TextInputLayout mcAutoReplyScheduleTextInput, @NonNull Button mcAutoReplySubmitButton, @NonNull RecyclerView mcAutoReplyTimeframeRecyclerView, @NonNull TextView mcAutoReplyToggleDescriptionText, @NonNull SwitchMaterial mcAutoReplyToggleSwitch, @NonNull MaterialToolbar mcAutoReplyToolbar) {
    this.rootView = rootView;
    this.mcAutoReplyAppBar = mcAutoReplyAppBar;
    this.mcAutoReplyGuidelineLeft = mcAutoReplyGuidelineLeft;
    this.mcAutoReplyGuidelineRight = mcAutoReplyGuidelineRight;
    this.mcAutoReplyMessageTextInput = mcAutoReplyMessageTextInput;
    this.mcAutoReplyProgress = mcAutoReplyProgress;
    this.mcAutoReplyScheduleAutoCompleteText = mcAutoReplyScheduleAutoCompleteText;
    this.mcAutoReplyScheduleDescriptionText = mcAutoReplyScheduleDescriptionText;
    this.mcAutoReplyScheduleTextInput = mcAutoReplyScheduleTextInput;
    this.mcAutoReplySubmitButton = mcAutoReplySubmitButton;
    this.mcAutoReplyTimeframeRecyclerView = mcAutoReplyTimeframeRecyclerView;
    this.mcAutoReplyToggleDescriptionText = mcAutoReplyToggleDescriptionText;
    this.mcAutoReplyToggleSwitch = mcAutoReplyToggleSwitch;
    this.mcAutoReplyToolbar = mcAutoReplyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McAutoReplyConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McAutoReplyConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root itself; a parent, if given, still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.mc_auto_reply_configuration_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McAutoReplyConfigurationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so after a break id holds the first id that was
    // not found.
    missingId: {
      id = R.id.mc_auto_reply_app_bar;
      // A null here means no view with this id under rootView; all later lookups are skipped.
      AppBarLayout mcAutoReplyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyAppBar == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_guideline_left;
      Guideline mcAutoReplyGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_guideline_right;
      Guideline mcAutoReplyGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyGuidelineRight == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_message_text_input;
      TextInputLayout mcAutoReplyMessageTextInput = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyMessageTextInput == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_progress;
      ProgressBar mcAutoReplyProgress = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyProgress == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_auto_complete_text;
      AutoCompleteTextView mcAutoReplyScheduleAutoCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyScheduleAutoCompleteText == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_description_text;
      TextView mcAutoReplyScheduleDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyScheduleDescriptionText == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_text_input;
      TextInputLayout mcAutoReplyScheduleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyScheduleTextInput == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_submit_button;
      Button mcAutoReplySubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplySubmitButton == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_recycler_view;
      RecyclerView mcAutoReplyTimeframeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyTimeframeRecyclerView == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_toggle_description_text;
      TextView mcAutoReplyToggleDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyToggleDescriptionText == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_toggle_switch;
      SwitchMaterial mcAutoReplyToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyToggleSwitch == null) {
        break missingId;
      }

      // The toolbar is checked last, so a layout missing both it and the app bar reports only the
      // app bar.
      id = R.id.mc_auto_reply_toolbar;
      MaterialToolbar mcAutoReplyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyToolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new McAutoReplyConfigurationFragmentBinding((LinearLayout) rootView, mcAutoReplyAppBar, mcAutoReplyGuidelineLeft, mcAutoReplyGuidelineRight, mcAutoReplyMessageTextInput, mcAutoReplyProgress, mcAutoReplyScheduleAutoCompleteText, mcAutoReplyScheduleDescriptionText, mcAutoReplyScheduleTextInput, mcAutoReplySubmitButton, mcAutoReplyTimeframeRecyclerView, mcAutoReplyToggleDescriptionText, mcAutoReplyToggleSwitch, mcAutoReplyToolbar);
    }
    // Turns the failing id into its full resource name for the message, for example a name ending
    // in id/mc_auto_reply_toolbar when the toolbar lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
