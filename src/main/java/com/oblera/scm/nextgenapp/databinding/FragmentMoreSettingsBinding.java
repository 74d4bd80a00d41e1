/*
 * Inflates fragment_more_settings, or wraps a view built from it, and exposes its ScrollView root
 * plus twenty-one child views: sixteen CJRowComponent rows, four CJRowDividerComponent dividers
 * and one LinearLayout. inflate builds the tree and hands it to bind. bind looks up the children
 * in the alphabetical order of their id names and constructs the binding only when all are found.
 * The first missing id stops the lookups and produces a NullPointerException naming it. The fields
 * are final and assigned once in the private constructor.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

public final class FragmentMoreSettingsBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the passed root to that class, so getRoot can return
   * the narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of four divider fields; their position in bind's lookup comes only from the alphabetical
   * order of the ids and says nothing about where they sit on screen.
   */
  @NonNull
  public final CJRowDividerComponent actionsRowDivider;

  @NonNull
  public final CJRowComponent cmpAccountRow;

  @NonNull
  public final CJRowComponent contactRow;

  /**
   * A CJRowComponent like the other rows, found under id darkModeToggleComponent; no separate
   * toggle class is involved.
   */
  @NonNull
  public final CJRowComponent darkModeToggle;

  @NonNull
  public final CJRowComponent dataDownloadRow;

  @NonNull
  public final CJRowComponent deleteAccountRow;

  @NonNull
  public final CJRowComponent facebookRow;

  @NonNull
  public final CJRowComponent faqRow;

  @NonNull
  public final CJRowComponent featureTogglesRow;

  /**
   * Found under the generic id linearLayout, so renaming that id in the layout means changing
   * R.id.linearLayout in bind as well.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final CJRowComponent logoutRow;

  @NonNull
  public final CJRowComponent notificationsRow;

  @NonNull
  public final CJRowComponent privacyRow;

  @NonNull
  public final CJRowComponent safeBuyRow;

  @NonNull
  public final CJRowDividerComponent socialRowDivider;

  @NonNull
  public final CJRowComponent storeRow;

  @NonNull
  public final CJRowDividerComponent supportRowDivider;

  @NonNull
  public final CJRowComponent tosRow;

  @NonNull
  public final CJRowComponent twitterRow;

  @NonNull
  public final CJRowComponent versionRow;

  @NonNull
  public final CJRowDividerComponent webPagesRowDivider;

  /**
   * Sixteen of the twenty-two parameters share the CJRowComponent type, so a misordered argument
   * list in bind would still compile yet put, for example, the logout row into faqRow; keep both
   * lists in the same order.
   */
  private FragmentMoreSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CJRowDividerComponent actionsRowDivider, @NonNull CJRowComponent cmpAccountRow,
      @NonNull CJRowComponent contactRow, @NonNull CJRowComponent darkModeToggle,
      @NonNull CJRowComponent dataDownloadRow, @NonNull CJRowComponent deleteAccountRow,
      @NonNull CJRowComponent facebookRow, @NonNull CJRowComponent faqRow,
      @NonNull CJRowComponent featureTogglesRow, @NonNull LinearLayout settingsLayout,
      @NonNull CJRowComponent logoutRow, @NonNull CJRowComponent notificationsRow,
      @NonNull CJRowComponent privacyRow, @NonNull CJRowComponent safeBuyRow,
      @NonNull CJRowDividerComponent socialRowDivider, @NonNull CJRowComponent storeRow,
      @NonNull CJRowDividerComponent supportRowDivider, @NonNull CJRowComponent tosRow,
      @NonNull CJRowComponent twitterRow, @NonNull CJRowComponent versionRow,
      @NonNull CJRowDividerComponent webPagesRowDivider) {
    this.rootView = rootView;
    this.actionsRowDivider = actionsRowDivider;
    this.cmpAccountRow = cmpAccountRow;
    this.contactRow = contactRow;
    this.darkModeToggle = darkModeToggle;
    this.dataDownloadRow = dataDownloadRow;
    this.deleteAccountRow = deleteAccountRow;
    this.facebookRow = facebookRow;
    this.faqRow = faqRow;
    this.featureTogglesRow = featureTogglesRow;
    this.settingsLayout = settingsLayout;
    this.logoutRow = logoutRow;
    this.notificationsRow = notificationsRow;
    this.privacyRow = privacyRow;
    this.safeBuyRow = safeBuyRow;
    this.socialRowDivider = socialRowDivider;
    this.storeRow = storeRow;
    this.supportRowDivider = supportRowDivider;
    this.tosRow = tosRow;
    this.twitterRow = twitterRow;
    this.versionRow = versionRow;
    this.webPagesRowDivider = webPagesRowDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false the call returns the
    // inflated ScrollView rather than parent.
    View root = inflater.inflate(R.layout.fragment_more_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    // Because lookups run in alphabetical id order, if both faqRowComponent and
    // versionRowComponent are missing, only faqRowComponent is reported; fixing it and retrying
    // then exposes the second.
    missingId: {
      id = R.id.actionsRowDividerComponent;
      // findChildViewById returns null when nothing below rootView carries the id. A view that is
      // not a CJRowDividerComponent under this id fails at the assignment with a
      // ClassCastException instead of taking the break.
      CJRowDividerComponent actionsRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionsRowDivider == null) {
        break missingId;
      }

      id = R.id.cmpAccountRowComponent;
      CJRowComponent cmpAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (cmpAccountRow == null) {
        break missingId;
      }

      id = R.id.contactRowComponent;
      CJRowComponent contactRow = ViewBindings.findChildViewById(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      id = R.id.darkModeToggleComponent;
      CJRowComponent darkModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (darkModeToggle == null) {
        break missingId;
      }

      id = R.id.dataDownloadRowComponent;
      CJRowComponent dataDownloadRow = ViewBindings.findChildViewById(rootView, id);
      if (dataDownloadRow == null) {
        break missingId;
      }

      id = R.id.deleteAccountRowComponent;
      CJRowComponent deleteAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRow == null) {
        break missingId;
      }

      id = R.id.facebookRowComponent;
      CJRowComponent facebookRow = ViewBindings.findChildViewById(rootView, id);
      if (facebookRow == null) {
        break missingId;
      }

      id = R.id.faqRowComponent;
      CJRowComponent faqRow = ViewBindings.findChildViewById(rootView, id);
      if (faqRow == null) {
        break missingId;
      }

      id = R.id.featureTogglesRowComponent;
      CJRowComponent featureTogglesRow = ViewBindings.findChildViewById(rootView, id);
      if (featureTogglesRow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.logoutRowComponent;
      CJRowComponent logoutRow = ViewBindings.findChildViewById(rootView, id);
      if (logoutRow == null) {
        break missingId;
      }

      id = R.id.notificationsRowComponent;
      CJRowComponent notificationsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }

      id = R.id.privacyRowComponent;
      CJRowComponent privacyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.safeBuyRowComponent;
      CJRowComponent safeBuyRow = ViewBindings.findChildViewById(rootView, id);
      if (safeBuyRow == null) {
        break missingId;
      }

      id = R.id.socialRowDividerComponent;
      CJRowDividerComponent socialRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (socialRowDivider == null) {
        break missingId;
      }

      id = R.id.storeRowComponent;
      CJRowComponent storeRow = ViewBindings.findChildViewById(rootView, id);
      if (storeRow == null) {
        break missingId;
      }

      id = R.id.supportRowDividerComponent;
      CJRowDividerComponent supportRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (supportRowDivider == null) {
        break missingId;
      }

      id = R.id.tosRowComponent;
      CJRowComponent tosRow = ViewBindings.findChildViewById(rootView, id);
      if (tosRow == null) {
        break missingId;
      }

      id = R.id.twitterRowComponent;
      CJRowComponent twitterRow = ViewBindings.findChildViewById(rootView, id);
      if (twitterRow == null) {
        break missingId;
      }

      id = R.id.versionRowComponent;
      CJRowComponent versionRow = ViewBindings.findChildViewById(rootView, id);
      if (versionRow == null) {
        break missingId;
      }

      id = R.id.webPagesRowDividerComponent;
      CJRowDividerComponent webPagesRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (webPagesRowDivider == null) {
        break missingId;
      }

      // The layout's top view must be a ScrollView; another class throws a ClassCastException at
      // this cast.
      return new FragmentMoreSettingsBinding((ScrollView) rootView, actionsRowDivider,
          cmpAccountRow, contactRow, darkModeToggle, dataDownloadRow, deleteAccountRow, facebookRow,
          faqRow, featureTogglesRow, settingsLayout, logoutRow, notificationsRow, privacyRow,
          safeBuyRow, socialRowDivider, storeRow, supportRowDivider, tosRow, twitterRow,
          versionRow, webPagesRowDivider);
    }
    // id holds the lookup that failed, for example R.id.twitterRowComponent when every earlier row
    // was found, and getResourceName renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
