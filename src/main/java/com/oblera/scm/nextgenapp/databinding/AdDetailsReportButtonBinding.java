/*
 * Binds the report button layout. bind finds the flag icon and the report text view by id under a
 * ConstraintLayout root and throws a NullPointerException naming the first id it cannot find;
 * otherwise it returns a binding with all three fields set.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdDetailsReportButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFlag;

  @NonNull
  public final TextView reportAdButton;

  @NonNull
  public final ConstraintLayout layout;

  private AdDetailsReportButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconFlag, @NonNull TextView reportAdButton,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.iconFlag = iconFlag;
    this.reportAdButton = reportAdButton;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailsReportButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the value of the lookup that failed, and the code after the block
    // turns that id into a resource name.
    missingId: {
      id = R.id.icon_flag;
      ImageView iconFlag = ViewBindings.findChildViewById(rootView, id);
      if (iconFlag == null) {
        break missingId;
      }

      id = R.id.reportAdButton;
      TextView reportAdButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAdButton == null) {
        break missingId;
      }

      // layout is the root cast to ConstraintLayout, not a child lookup, so it needs no null check
      // and refers to the same object as rootView.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new AdDetailsReportButtonBinding((ConstraintLayout) rootView, iconFlag,
          reportAdButton, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
