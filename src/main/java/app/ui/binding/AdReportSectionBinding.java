/*
 * Wraps the ad report section layout: inflate creates the view tree and hands it to bind. bind
 * looks up two required children, a nested report view wrapped in its own ReportAdBinding and a
 * divider, and fails with a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdReportSectionBinding {
  private final ConstraintLayout rootView;

  /**
   * Built by ReportAdBinding.bind on the view found under R.id.adReportView, so a view missing
   * inside that included layout raises that binding's own exception, not this one's.
   */
  public final ReportAdBinding reportView;

  public final View divider;

  private AdReportSectionBinding(ConstraintLayout rootView, ReportAdBinding reportView,
      View divider) {
    this.rootView = rootView;
    this.reportView = reportView;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdReportSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_view_section_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdReportSectionBinding.bind(root);
  }

  public static AdReportSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.adReportView;
      View adReportView = ViewBindings.findChildViewById(rootView, id);
      if (adReportView == null) {
        break missingId;
      }
      ReportAdBinding binding_adReportView = ReportAdBinding.bind(adReportView);

      // The divider ID comes from another module's R class; the lookup still needs a view with
      // that integer ID inside this layout, or bind throws with its resource name.
      id = pt.soldatro.core.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AdReportSectionBinding((ConstraintLayout) rootView, binding_adReportView,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
