/*
 * Holds direct references to the thirteen named views of the auto-reply configuration layout plus
 * its LinearLayout root, so callers reach each view through a field instead of repeated lookups.
 * inflate builds R.layout.mc_auto_reply_configuration_fragment and hands the new root to bind;
 * bind alone serves a root that already exists. bind looks up each required view below the root in
 * a fixed order and builds the instance only when all of them are present, otherwise it throws.
 * Every field is final and set once in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout file "/res/layout/mc_auto_reply_configuration_fragment.xml".
 */
public final class AutoReplyConfigurationBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * View ID: R.id.mc_auto_reply_app_bar.
   */
  public final AppBarLayout appBar;

  /**
   * View ID: R.id.mc_auto_reply_guideline_left.
   */
  public final Guideline guidelineLeft;

  /**
   * View ID: R.id.mc_auto_reply_guideline_right.
   */
  public final Guideline guidelineRight;

  /**
   * View ID: R.id.mc_auto_reply_message_text_input.
   */
  public final TextInputLayout messageTextInput;

  /**
   * View ID: R.id.mc_auto_reply_progress.
   */
  public final ProgressBar progress;

  /**
   * View ID: R.id.mc_auto_reply_schedule_auto_complete_text.
   */
  public final AutoCompleteTextView scheduleAutoComplete;

  /**
   * View ID: R.id.mc_auto_reply_schedule_description_text.
   */
  public final TextView scheduleDescription;

  /**
   * View ID: R.id.mc_auto_reply_schedule_text_input.
   */
  public final TextInputLayout scheduleTextInput;

  /**
   * View ID: R.id.mc_auto_reply_submit_button.
   */
  public final Button submitButton;

  /**
   * View ID: R.id.mc_auto_reply_timeframe_recycler_view.
   */
  public final RecyclerView timeframeRecyclerView;

  /**
   * View ID: R.id.mc_auto_reply_toggle_description_text.
   */
  public final TextView toggleDescription;

  /**
   * View ID: R.id.mc_auto_reply_toggle_switch.
   */
  public final SwitchMaterial toggleSwitch;

  /**
   * View ID: R.id.mc_auto_reply_toolbar.
   */
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances only come from bind, after every view has been found non-null; the
   * constructor itself performs no checks.
   */
  private AutoReplyConfigurationBinding(LinearLayout rootView,
      AppBarLayout appBar, Guideline guidelineLeft,
      Guideline guidelineRight, TextInputLayout messageTextInput,
      ProgressBar progress, AutoCompleteTextView scheduleAutoComplete,
      TextView scheduleDescription, TextInputLayout scheduleTextInput,
      Button submitButton, RecyclerView timeframeRecyclerView,
      TextView toggleDescription, SwitchMaterial toggleSwitch,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.messageTextInput = messageTextInput;
    this.progress = progress;
    this.scheduleAutoComplete = scheduleAutoComplete;
    this.scheduleDescription = scheduleDescription;
    this.scheduleTextInput = scheduleTextInput;
    this.submitButton = submitButton;
    this.timeframeRecyclerView = timeframeRecyclerView;
    this.toggleDescription = toggleDescription;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which contains every view referenced by
   * the public fields.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attach set to false, so the parent only supplies layout
   * parameters, and addView attaches it when attachToParent is true. A null parent with
   * attachToParent true therefore fails with a NullPointerException at addView. A null parent with
   * false yields a root without parent-derived layout parameters.
   */
  public static AutoReplyConfigurationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_auto_reply_configuration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by ID below rootView. A view found with the wrong type fails at
   * its cast with a ClassCastException, and a missing one ends the search.
   */
  public static AutoReplyConfigurationBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the missing view. The
    // order is fixed, so if both the progress bar and the toolbar were absent, the error names
    // R.id.mc_auto_reply_progress.
    missingId: {
      id = R.id.mc_auto_reply_app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_message_text_input;
      TextInputLayout messageTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageTextInput == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_auto_complete_text;
      AutoCompleteTextView scheduleAutoComplete = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleAutoComplete == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_description_text;
      TextView scheduleDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleDescription == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_schedule_text_input;
      TextInputLayout scheduleTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (scheduleTextInput == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_recycler_view;
      RecyclerView timeframeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (timeframeRecyclerView == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_toggle_description_text;
      TextView toggleDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toggleDescription == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_toggle_switch;
      SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new AutoReplyConfigurationBinding((LinearLayout) rootView, appBar, guidelineLeft, guidelineRight, messageTextInput, progress, scheduleAutoComplete, scheduleDescription, scheduleTextInput, submitButton, timeframeRecyclerView, toggleDescription, toggleSwitch, toolbar);
    }
    // Turns the numeric ID into the package:type/entry name that Resources.getResourceName
    // returns, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a failed lookup; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
