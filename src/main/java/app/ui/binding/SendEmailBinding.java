/*
 * Binds the fragment_send_email layout, a ConstraintLayout root with three text inputs, a message
 * section, a send-copy row and a floating actions component. inflate inflates the tree detached,
 * adds the result to the parent when asked, and delegates to bind. bind resolves the six children
 * in a fixed order and throws a NullPointerException naming the first absent id. getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class SendEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share the CJTextInputComponent type, so the compiler cannot catch a swap among
   * emailTextInput, nameTextInput and phoneTextInput in the constructor call. Only the id each was
   * found under tells them apart.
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

  private SendEmailBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens through addView below when
    // requested, which needs a non-null parent; false leaves the root detached for the caller to
    // add.
    View root = inflater.inflate(R.layout.fragment_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendEmailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      // The email, name and phone ids used here are the same R.id constants that SenderBinding
      // looks up. They are shared across both layouts rather than unique to this one.
      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, R.id.emailTextInputComponent);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActions = ViewBindings.findChildViewById(rootView, R.id.floatingActionsComponent);
      if (floatingActions == null) {
        break missingId;
      }

      id = R.id.messageSectionComponent;
      CJMessageSectionComponent messageSection = ViewBindings.findChildViewById(rootView, R.id.messageSectionComponent);
      if (messageSection == null) {
        break missingId;
      }

      id = R.id.nameTextInputComponent;
      CJTextInputComponent nameTextInput = ViewBindings.findChildViewById(rootView, R.id.nameTextInputComponent);
      if (nameTextInput == null) {
        break missingId;
      }

      id = R.id.phoneTextInputComponent;
      CJTextInputComponent phoneTextInput = ViewBindings.findChildViewById(rootView, R.id.phoneTextInputComponent);
      if (phoneTextInput == null) {
        break missingId;
      }

      id = R.id.sendCopyRowComponent;
      CJRowComponent sendCopyRow = ViewBindings.findChildViewById(rootView, R.id.sendCopyRowComponent);
      if (sendCopyRow == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view message.
      return new SendEmailBinding((ConstraintLayout) rootView, emailTextInput, floatingActions,
          messageSection, nameTextInput, phoneTextInput, sendCopyRow);
    }
    // id still holds the failed lookup. For example, with sendCopyRowComponent absent, the five
    // earlier lookups pass and the message names sendCopyRowComponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
