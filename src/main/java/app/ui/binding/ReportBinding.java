/*
 * Binds the report screen, a ScrollView holding a title, a message text and a message section
 * component. inflate builds the layout and hands its root to bind. bind resolves reportMessage,
 * reportMessageSection and reportTitle in that order and throws naming the first one it cannot
 * find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;

public final class ReportBinding {
  private final ScrollView rootView;

  public final TextView reportMessage;

  public final CJMessageSectionComponent reportMessageSection;

  public final TextView reportTitle;

  private ReportBinding(ScrollView rootView, TextView reportMessage,
      CJMessageSectionComponent reportMessageSection, TextView reportTitle) {
    this.rootView = rootView;
    this.reportMessage = reportMessage;
    this.reportMessageSection = reportMessageSection;
    this.reportTitle = reportTitle;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below if requested, so a null
    // parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.reportMessage;
      TextView reportMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportMessage == null) {
        break missingId;
      }

      id = R.id.reportMessageSection;
      CJMessageSectionComponent reportMessageSection =
          (CJMessageSectionComponent) ViewBindings.findChildViewById(rootView, id);
      if (reportMessageSection == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TextView reportTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with another root type fails with
      // ClassCastException after all three lookups succeed.
      return new ReportBinding((ScrollView) rootView, reportMessage, reportMessageSection,
          reportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
