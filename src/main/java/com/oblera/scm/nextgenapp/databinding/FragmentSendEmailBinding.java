/*
 * Binds the views of R.layout.fragment_send_email under a ConstraintLayout root: three text
 * inputs, a message section, a row component and a floating actions component. inflate builds the
 * layout and returns bind's result. bind looks the six views up one by one, starting with the
 * email input, and throws at the first absent one. A binding comes only from bind, through the
 * private constructor, so all six public fields are non-null and final once a caller holds one.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentSendEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share the CJTextInputComponent type, so only their ids tell the email, name and
   * phone inputs apart. Swapping those ids in the layout would swap which field holds which input
   * without any error.
   */
  @NonNull
  public final CJTextInputComponent emailTextInput;

  @NonNull
  public final CJFloatingActionsComponent floatingActions;

  @NonNull
  public final CJMessageSectionComponent messageSection;

  @NonNull
  public final CJTextInputComponent nameTextInput;

  @NonNull
  public final CJTextInputComponent phoneTextInput;

  @NonNull
  public final CJRowComponent sendCopyRow;

  private FragmentSendEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJTextInputComponent emailTextInput,
      @NonNull CJFloatingActionsComponent floatingActions,
      @NonNull CJMessageSectionComponent messageSection,
      @NonNull CJTextInputComponent nameTextInput,
      @NonNull CJTextInputComponent phoneTextInput, @NonNull CJRowComponent sendCopyRow) {
    this.rootView = rootView;
    this.emailTextInput = emailTextInput;
    this.floatingActions = floatingActions;
    this.messageSection = messageSection;
    this.nameTextInput = nameTextInput;
    this.phoneTextInput = phoneTextInput;
    this.sendCopyRow = sendCopyRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only informs layout params. The later
    // addView attaches only when attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendEmailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break reports exactly the failed view. With
    // email, floating actions and message section present but nameTextInputComponent absent, the
    // exception names that resource and the phone and send-copy lookups are skipped.
    missingId: {
      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActions = ViewBindings.findChildViewById(rootView, id);
      if (floatingActions == null) {
        break missingId;
      }

      id = R.id.messageSectionComponent;
      CJMessageSectionComponent messageSection = ViewBindings.findChildViewById(rootView, id);
      if (messageSection == null) {
        break missingId;
      }

      id = R.id.nameTextInputComponent;
      CJTextInputComponent nameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInput == null) {
        break missingId;
      }

      id = R.id.phoneTextInputComponent;
      CJTextInputComponent phoneTextInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextInput == null) {
        break missingId;
      }

      id = R.id.sendCopyRowComponent;
      CJRowComponent sendCopyRow = ViewBindings.findChildViewById(rootView, id);
      if (sendCopyRow == null) {
        break missingId;
      }

      // Reached only when all six lookups return views; the ConstraintLayout cast throws
      // ClassCastException if the layout root is a different type.
      return new FragmentSendEmailBinding((ConstraintLayout) rootView, emailTextInput,
          floatingActions, messageSection, nameTextInput, phoneTextInput, sendCopyRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
