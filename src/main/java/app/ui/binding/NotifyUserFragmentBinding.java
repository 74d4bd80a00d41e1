/*
 * Binds the notify-user layout: a CJNotifyUserComponent held between two Guideline views. bind
 * requires only the component; the guidelines are looked up but stored even when null, so the
 * holder can carry null guideline fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponent;

public final class NotifyUserFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * May be null when the layout has no endGuideline; the same holds for startGuideline.
   */
  public final Guideline endGuideline;

  public final CJNotifyUserComponent notifyUserComponent;

  public final Guideline startGuideline;

  private NotifyUserFragmentBinding(ConstraintLayout rootView, Guideline endGuideline,
      CJNotifyUserComponent notifyUserComponent, Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.notifyUserComponent = notifyUserComponent;
    this.startGuideline = startGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotifyUserFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.notify_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return NotifyUserFragmentBinding.bind(root);
  }

  public static NotifyUserFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // The guidelines are optional and may be null.
      id = R.id.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.notifyUserComponent;
      CJNotifyUserComponent notifyUserComponent =
          (CJNotifyUserComponent) ViewBindings.findChildViewById(rootView, id);
      if (notifyUserComponent == null) {
        break missingId;
      }

      // Reassigning id after the component check is harmless: no break follows, so the missing-ID
      // branch can only ever report notifyUserComponent.
      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

      return new NotifyUserFragmentBinding((ConstraintLayout) rootView, endGuideline,
          notifyUserComponent, startGuideline);
    }
    // For example, if notifyUserComponent is absent, id still holds R.id.notifyUserComponent here
    // and the message ends in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
