/*
 * Binds an existing report ad view: a ConstraintLayout root holding a flag icon and a text view
 * used as the report button. Only bind is offered, so the view must already exist. bind resolves
 * the two children and throws naming whichever id is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class ReportAdBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFlag;

  @NonNull
  public final TextView reportAdButton;

  @NonNull
  public final ConstraintLayout layout;

  private ReportAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFlag,
      @NonNull TextView reportAdButton, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.iconFlag = iconFlag;
    this.reportAdButton = reportAdButton;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAdBinding bind(@NonNull View rootView) {
    int id;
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

      // layout is the root itself, cast rather than looked up because findChildViewById does not
      // match the root. layout and rootView therefore refer to the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ReportAdBinding((ConstraintLayout) rootView, iconFlag, reportAdButton, layout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
