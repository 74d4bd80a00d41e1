/*
 * Wraps the six views of the auto-reply timeframe dialog layout below a ConstraintLayout root: an
 * error text, a day text, two TextInputLayouts and two AutoCompleteTextViews. Both inflate
 * overloads build R.layout.mc_auto_reply_timeframe_dialog and hand its root to bind. bind checks
 * each view in a fixed order and throws on the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlelia.messaging.core.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout file "/res/layout/mc_auto_reply_timeframe_dialog.xml".
 */
public final class TimeframeDialogBinding {
  /**
   * Cast from the view given to bind; a root of any other type fails with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * View ID: R.id.mc_auto_reply_date_range_error.
   */
  public final TextView dateRangeError;

  /**
   * View ID: R.id.mc_auto_reply_dialog_day_text.
   */
  public final TextView dialogDayText;

  /**
   * View ID: R.id.mc_auto_reply_timeframe_from_field.
   */
  public final TextInputLayout timeframeFromField;

  /**
   * View ID: R.id.mc_auto_reply_timeframe_to_field.
   */
  public final TextInputLayout timeframeToField;

  /**
   * View ID: R.id.mc_from_text_field.
   */
  public final AutoCompleteTextView fromTextField;

  /**
   * View ID: R.id.mc_to_text_field.
   */
  public final AutoCompleteTextView toTextField;

  private TimeframeDialogBinding(ConstraintLayout rootView,
      TextView dateRangeError, TextView dialogDayText,
      TextInputLayout timeframeFromField, TextInputLayout timeframeToField,
      AutoCompleteTextView fromTextField, AutoCompleteTextView toTextField) {
    this.rootView = rootView;
    this.dateRangeError = dateRangeError;
    this.dialogDayText = dialogDayText;
    this.timeframeFromField = timeframeFromField;
    this.timeframeToField = timeframeToField;
    this.fromTextField = fromTextField;
    this.toTextField = toTextField;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without parent-derived layout parameters
   * and is left unattached for the caller to place.
   */
  public static TimeframeDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches with addView only when attachToParent is true, which requires
   * a non-null parent.
   */
  public static TimeframeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_auto_reply_timeframe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimeframeDialogBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each ID is stored before its lookup, so a break leaves the first absent one in id. With both
    // text fields gone, R.id.mc_from_text_field is reported, not R.id.mc_to_text_field.
    missingId: {
      id = R.id.mc_auto_reply_date_range_error;
      TextView dateRangeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateRangeError == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_dialog_day_text;
      TextView dialogDayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDayText == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_from_field;
      TextInputLayout timeframeFromField = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeframeFromField == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_to_field;
      TextInputLayout timeframeToField = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeframeToField == null) {
        break missingId;
      }

      id = R.id.mc_from_text_field;
      AutoCompleteTextView fromTextField = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (fromTextField == null) {
        break missingId;
      }

      id = R.id.mc_to_text_field;
      AutoCompleteTextView toTextField = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (toTextField == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new TimeframeDialogBinding((ConstraintLayout) rootView, dateRangeError, dialogDayText,
          timeframeFromField, timeframeToField, fromTextField, toTextField);
    }
    // Resolves the missing ID to its resource name for the message and throws rather than
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
