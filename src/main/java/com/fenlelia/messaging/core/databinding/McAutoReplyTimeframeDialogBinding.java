/*
 * Holds the six views of the auto-reply timeframe dialog layout: two TextViews, two
 * TextInputLayouts and two AutoCompleteTextViews. bind looks them up by id in field order and
 * returns a holder only if all six are present. Otherwise it throws a NullPointerException naming
 * the first missing id, and inflate always goes through bind.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;
import com.google.android.material.textfield.TextInputLayout;

public final class McAutoReplyTimeframeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mcAutoReplyDateRangeError;

  @NonNull
  public final TextView mcAutoReplyDialogDayText;

  @NonNull
  public final TextInputLayout mcAutoReplyTimeframeFromField;

  @NonNull
  public final TextInputLayout mcAutoReplyTimeframeToField;

  @NonNull
  public final AutoCompleteTextView mcFromTextField;

  @NonNull
  public final AutoCompleteTextView mcToTextField;

  /**
   * Private, so every instance has passed bind's checks.
   */
  private McAutoReplyTimeframeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mcAutoReplyDateRangeError, @NonNull TextView mcAutoReplyDialogDayText, @NonNull TextInputLayout mcAutoReplyTimeframeFromField, @NonNull TextInputLayout mcAutoReplyTimeframeToField, @NonNull AutoCompleteTextView mcFromTextField, @NonNull AutoCompleteTextView mcToTextField) {
    this.rootView = rootView;
    this.mcAutoReplyDateRangeError = mcAutoReplyDateRangeError;
    this.mcAutoReplyDialogDayText = mcAutoReplyDialogDayText;
    this.mcAutoReplyTimeframeFromField = mcAutoReplyTimeframeFromField;
    this.mcAutoReplyTimeframeToField = mcAutoReplyTimeframeToField;
    this.mcFromTextField = mcFromTextField;
    this.mcToTextField = mcToTextField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McAutoReplyTimeframeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McAutoReplyTimeframeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the call returns the layout root; attaching, when asked, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.mc_auto_reply_timeframe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McAutoReplyTimeframeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on a break it names the view that was missing.
    missingId: {
      // The error text is looked up first, so a layout lacking it reports this id even when later
      // views are also absent.
      id = R.id.mc_auto_reply_date_range_error;
      TextView mcAutoReplyDateRangeError = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyDateRangeError == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_dialog_day_text;
      TextView mcAutoReplyDialogDayText = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyDialogDayText == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_from_field;
      TextInputLayout mcAutoReplyTimeframeFromField = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyTimeframeFromField == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_timeframe_to_field;
      TextInputLayout mcAutoReplyTimeframeToField = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyTimeframeToField == null) {
        break missingId;
      }

      // mcFromTextField and mcToTextField have ids separate from the from and to TextInputLayouts,
      // and all four must exist.
      id = R.id.mc_from_text_field;
      AutoCompleteTextView mcFromTextField = ViewBindings.findChildViewById(rootView, id);
      if (mcFromTextField == null) {
        break missingId;
      }

      id = R.id.mc_to_text_field;
      AutoCompleteTextView mcToTextField = ViewBindings.findChildViewById(rootView, id);
      if (mcToTextField == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new McAutoReplyTimeframeDialogBinding((ConstraintLayout) rootView, mcAutoReplyDateRangeError, mcAutoReplyDialogDayText, mcAutoReplyTimeframeFromField, mcAutoReplyTimeframeToField, mcFromTextField, mcToTextField);
    }
    // Only the first missing id is reported, as its full resource name, and the
    // NullPointerException reaches the caller of inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
