/*
 * Connects the fragment_edit_receipt layout to typed fields. inflate builds the view tree and
 * hands it to bind, which finds five required children by id and fails with a NullPointerException
 * naming the first absent one. getRoot returns the ConstraintLayout root, and every field is fixed
 * once the constructor runs, so a binding only describes the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblera.scm.nextgenapp.R;

import androidx.viewbinding.ViewBindings;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class EditReceiptBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout finishLayout;

  @NonNull
  public final CJTextInputComponent nameInput;

  @NonNull
  public final CJTextInputComponent nifInput;

  @NonNull
  public final CJButtonComponent saveDataButton;

  @NonNull
  public final NestedScrollView scrollView;

  private EditReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout finishLayout, @NonNull CJTextInputComponent nameInput,
      @NonNull CJTextInputComponent nifInput, @NonNull CJButtonComponent saveDataButton,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.finishLayout = finishLayout;
    this.nameInput = nameInput;
    this.nifInput = nifInput;
    this.saveDataButton = saveDataButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root. Attachment is
    // left false here and done by addView below, so bind always receives the inflated root itself.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReceiptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // The labelled block holds the success path. Each failed lookup breaks out to the throw below,
    // while a full set of views returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.finish_cl;
      ConstraintLayout finishLayout = ViewBindings.findChildViewById(rootView, R.id.finish_cl);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.nameInputComponent;
      CJTextInputComponent nameInput = ViewBindings.findChildViewById(rootView, R.id.nameInputComponent);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nifInputComponent;
      CJTextInputComponent nifInput = ViewBindings.findChildViewById(rootView, R.id.nifInputComponent);
      if (nifInput == null) {
        break missingId;
      }

      id = R.id.saveDataButton;
      CJButtonComponent saveDataButton = ViewBindings.findChildViewById(rootView, R.id.saveDataButton);
      if (saveDataButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      return new EditReceiptBinding((ConstraintLayout) rootView, finishLayout, nameInput, nifInput,
          saveDataButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
