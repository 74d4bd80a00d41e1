/*
 * Gives typed access to a ScrollView root holding a title text, a message text and a message
 * section component. inflate builds R.layout.fragment_report and feeds the root to bind. bind
 * looks up the three required views and throws on the first one not found, so a returned binding
 * never has an empty field.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponent;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete ScrollView type rather than a plain View, so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView reportMessageView;

  @NonNull
  public final CJMessageSectionComponent reportMessageSection;

  @NonNull
  public final TextView reportTitleView;

  private FragmentReportBinding(@NonNull ScrollView rootView, @NonNull TextView reportMessageView,
      @NonNull CJMessageSectionComponent reportMessageSection,
      @NonNull TextView reportTitleView) {
    this.rootView = rootView;
    this.reportMessageView = reportMessageView;
    this.reportMessageSection = reportMessageSection;
    this.reportTitleView = reportTitleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached, with parent only shaping its layout params. It is added to
    // parent afterwards when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is reportMessage, reportMessageSection, reportTitle. If reportMessageSection were
    // absent, the break would leave id at R.id.reportMessageSection and reportTitle would not be
    // searched.
    missingId: {
      id = R.id.reportMessage;
      TextView reportMessageView = ViewBindings.findChildViewById(rootView, id);
      if (reportMessageView == null) {
        break missingId;
      }

      id = R.id.reportMessageSection;
      CJMessageSectionComponent reportMessageSection = ViewBindings.findChildViewById(rootView, id);
      if (reportMessageSection == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TextView reportTitleView = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleView == null) {
        break missingId;
      }

      return new FragmentReportBinding((ScrollView) rootView, reportMessageView,
          reportMessageSection, reportTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
