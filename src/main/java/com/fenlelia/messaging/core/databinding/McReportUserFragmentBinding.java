/*
 * Wraps the report-user screen: a LinearLayout root with a toolbar, a progress bar, a form group,
 * a reasons TextInputLayout with an AutoCompleteTextView, a details TextInputEditText and a submit
 * button. inflate builds the view from mc_report_user_fragment and always ends in bind, which
 * finds the seven children by ID in the order of the fields and passes them to the private
 * constructor. All seven are required; the first that is missing stops the lookups and makes bind
 * throw a NullPointerException naming it by resource name, so a binding never holds a null view.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class McReportUserFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mcInboxToolbar;

  @NonNull
  public final ProgressBar mcReportUserProgress;

  @NonNull
  public final LinearLayout mcReportUserFormGroup;

  @NonNull
  public final TextInputLayout mcReportUserReasons;

  /**
   * Found by its own ID, separately from the TextInputLayout field before it.
   */
  @NonNull
  public final AutoCompleteTextView mcReportUserReasonsAutocomplete;

  @NonNull
  public final TextInputEditText mcReportUserDetailsInput;

  @NonNull
  public final Button mcReportUserSubmitButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private McReportUserFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mcInboxToolbar, @NonNull ProgressBar mcReportUserProgress, @NonNull LinearLayout mcReportUserFormGroup, @NonNull TextInputLayout mcReportUserReasons, @NonNull AutoCompleteTextView mcReportUserReasonsAutocomplete, @NonNull TextInputEditText mcReportUserDetailsInput, @NonNull Button mcReportUserSubmitButton) {
    this.rootView = rootView;
    this.mcInboxToolbar = mcInboxToolbar;
    this.mcReportUserProgress = mcReportUserProgress;
    this.mcReportUserFormGroup = mcReportUserFormGroup;
    this.mcReportUserReasons = mcReportUserReasons;
    this.mcReportUserReasonsAutocomplete = mcReportUserReasonsAutocomplete;
    this.mcReportUserDetailsInput = mcReportUserDetailsInput;
    this.mcReportUserSubmitButton = mcReportUserSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McReportUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McReportUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while the binding
    // still goes through bind on the returned root.
    View root = inflater.inflate(R.layout.mc_report_user_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McReportUserFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, each first writing its ID into id; with the toolbar present but
    // the progress bar absent, for example, the break leaves id at mc_report_user_progress and the
    // message below names that view.
    missingId: {
      id = R.id.mc_inbox_toolbar;
      Toolbar mcInboxToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxToolbar == null) {
        break missingId;
      }

      id = R.id.mc_report_user_progress;
      ProgressBar mcReportUserProgress = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserProgress == null) {
        break missingId;
      }

      id = R.id.mc_report_user_form_group;
      LinearLayout mcReportUserFormGroup = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserFormGroup == null) {
        break missingId;
      }

      id = R.id.mc_report_user_reasons;
      TextInputLayout mcReportUserReasons = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserReasons == null) {
        break missingId;
      }

      id = R.id.mc_report_user_reasons_autocomplete;
      AutoCompleteTextView mcReportUserReasonsAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserReasonsAutocomplete == null) {
        break missingId;
      }

      id = R.id.mc_report_user_details_input;
      TextInputEditText mcReportUserDetailsInput = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserDetailsInput == null) {
        break missingId;
      }

      id = R.id.mc_report_user_submit_button;
      Button mcReportUserSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (mcReportUserSubmitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new McReportUserFragmentBinding((LinearLayout) rootView, mcInboxToolbar, mcReportUserProgress, mcReportUserFormGroup, mcReportUserReasons, mcReportUserReasonsAutocomplete, mcReportUserDetailsInput, mcReportUserSubmitButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
