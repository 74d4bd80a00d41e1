/*
 * Binds a report-user screen rooted in a ScrollView. The screen holds an app bar and toolbar, a
 * reasons TextInputLayout with an AutoCompleteTextView, a details TextInputLayout with its edit
 * field, a submit button, a progress bar and a ConstraintLayout Group. bind looks up all nine
 * views by id, in field order, and returns a holder only when every one is found. Otherwise it
 * throws a NullPointerException naming the first missing id. No inflate method is offered, so
 * callers bind a view they inflated themselves.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Group;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ReportUserBinding {
  private final ScrollView rootView;

  public final AppBarLayout appBar;

  public final MaterialToolbar toolbar;

  public final TextInputLayout detailsLayout;

  public final TextInputEditText detailsInput;

  public final Group formGroup;

  public final ProgressBar progress;

  public final TextInputLayout reasonsLayout;

  public final AutoCompleteTextView reasonsAutocomplete;

  public final Button submitButton;

  private ReportUserBinding(ScrollView rootView, AppBarLayout appBar,
      MaterialToolbar toolbar, TextInputLayout detailsLayout,
      TextInputEditText detailsInput, Group formGroup,
      ProgressBar progress, TextInputLayout reasonsLayout,
      AutoCompleteTextView reasonsAutocomplete, Button submitButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.detailsLayout = detailsLayout;
    this.detailsInput = detailsInput;
    this.formGroup = formGroup;
    this.progress = progress;
    this.reasonsLayout = reasonsLayout;
    this.reasonsAutocomplete = reasonsAutocomplete;
    this.submitButton = submitButton;
  }

  /**
   * Each lookup writes id before searching, which lets the throw below name the failing one. For
   * example, with the app bar and toolbar present but mc_report_user_details absent, the third
   * lookup breaks out and the message ends in id/mc_report_user_details.
   */
  public static ReportUserBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mc_app_bar_top;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The toolbar is found under mc_inbox_toolbar, the same id InboxToolbarBinding looks up, so
      // this layout must carry a view with that id.
      id = R.id.mc_inbox_toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mc_report_user_details;
      TextInputLayout detailsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.mc_report_user_details_input;
      TextInputEditText detailsInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (detailsInput == null) {
        break missingId;
      }

      // A Group is a ConstraintLayout helper rather than a container, yet it is resolved by id
      // like the other views, so bind fails if the layout lacks it.
      id = R.id.mc_report_user_form_group;
      Group formGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = R.id.mc_report_user_progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.mc_report_user_reasons;
      TextInputLayout reasonsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (reasonsLayout == null) {
        break missingId;
      }

      id = R.id.mc_report_user_reasons_autocomplete;
      AutoCompleteTextView reasonsAutocomplete = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (reasonsAutocomplete == null) {
        break missingId;
      }

      id = R.id.mc_report_user_submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The ScrollView cast runs last, only after all nine views were found; a root of another
      // type then throws a ClassCastException.
      return new ReportUserBinding((ScrollView) rootView, appBar, toolbar, detailsLayout,
          detailsInput, formGroup, progress, reasonsLayout, reasonsAutocomplete, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
