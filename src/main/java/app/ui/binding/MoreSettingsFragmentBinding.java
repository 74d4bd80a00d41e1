package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to every row and divider of fragment_more_settings. All twenty-one views are
 * required, so removing any of them from the layout, or hiding it behind a different id, makes
 * bind throw.
 */
public final class MoreSettingsFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJRowDividerComponent actionsDivider;

  @NonNull
  public final CJRowComponent accountRow;

  @NonNull
  public final CJRowComponent contactRow;

  /**
   * Bound as a CJRowComponent like the other rows. The layout view must be that class or the cast
   * in bind throws ClassCastException.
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

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CJRowComponent logoutRow;

  @NonNull
  public final CJRowComponent notificationsRow;

  @NonNull
  public final CJRowComponent privacyRow;

  @NonNull
  public final CJRowComponent safeBuyRow;

  @NonNull
  public final CJRowDividerComponent socialDivider;

  @NonNull
  public final CJRowComponent storeRow;

  @NonNull
  public final CJRowDividerComponent supportDivider;

  @NonNull
  public final CJRowComponent tosRow;

  @NonNull
  public final CJRowComponent twitterRow;

  @NonNull
  public final CJRowComponent versionRow;

  @NonNull
  public final CJRowDividerComponent webPagesDivider;

  /**
   * Private so that only bind creates instances. It passes all twenty-one views after each lookup
   * succeeded.
   */
  private MoreSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CJRowDividerComponent actionsDivider, @NonNull CJRowComponent accountRow,
      @NonNull CJRowComponent contactRow, @NonNull CJRowComponent darkModeToggle,
      @NonNull CJRowComponent dataDownloadRow, @NonNull CJRowComponent deleteAccountRow,
      @NonNull CJRowComponent facebookRow, @NonNull CJRowComponent faqRow,
      @NonNull CJRowComponent featureTogglesRow, @NonNull LinearLayout contentLayout,
      @NonNull CJRowComponent logoutRow, @NonNull CJRowComponent notificationsRow,
      @NonNull CJRowComponent privacyRow, @NonNull CJRowComponent safeBuyRow,
      @NonNull CJRowDividerComponent socialDivider, @NonNull CJRowComponent storeRow,
      @NonNull CJRowDividerComponent supportDivider, @NonNull CJRowComponent tosRow,
      @NonNull CJRowComponent twitterRow, @NonNull CJRowComponent versionRow,
      @NonNull CJRowDividerComponent webPagesDivider) {
    this.rootView = rootView;
    this.actionsDivider = actionsDivider;
    this.accountRow = accountRow;
    this.contactRow = contactRow;
    this.darkModeToggle = darkModeToggle;
    this.dataDownloadRow = dataDownloadRow;
    this.deleteAccountRow = deleteAccountRow;
    this.facebookRow = facebookRow;
    this.faqRow = faqRow;
    this.featureTogglesRow = featureTogglesRow;
    this.contentLayout = contentLayout;
    this.logoutRow = logoutRow;
    this.notificationsRow = notificationsRow;
    this.privacyRow = privacyRow;
    this.safeBuyRow = safeBuyRow;
    this.socialDivider = socialDivider;
    this.storeRow = storeRow;
    this.supportDivider = supportDivider;
    this.tosRow = tosRow;
    this.twitterRow = twitterRow;
    this.versionRow = versionRow;
    this.webPagesDivider = webPagesDivider;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The view is inflated detached and added by hand, so bind always receives the ScrollView root
   * rather than the parent. Passing parent still lets the inflater build layout params for it. An
   * attachToParent of true requires a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first failure, so only one missing view is reported
   * per call. For example, if both the FAQ and terms rows are missing, the message names
   * faqRowComponent because that row is checked first.
   */
  @NonNull
  public static MoreSettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.actionsRowDividerComponent;
      CJRowDividerComponent actionsDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (actionsDivider == null) {
        break missingId;
      }

      // The id name differs from the field name, so the layout must keep cmpAccountRowComponent
      // for this row to be found.
      id = R.id.cmpAccountRowComponent;
      CJRowComponent accountRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.contactRowComponent;
      CJRowComponent contactRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      id = R.id.darkModeToggleComponent;
      CJRowComponent darkModeToggle = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (darkModeToggle == null) {
        break missingId;
      }

      id = R.id.dataDownloadRowComponent;
      CJRowComponent dataDownloadRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (dataDownloadRow == null) {
        break missingId;
      }

      id = R.id.deleteAccountRowComponent;
      CJRowComponent deleteAccountRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRow == null) {
        break missingId;
      }

      id = R.id.facebookRowComponent;
      CJRowComponent facebookRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (facebookRow == null) {
        break missingId;
      }

      id = R.id.faqRowComponent;
      CJRowComponent faqRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (faqRow == null) {
        break missingId;
      }

      id = R.id.featureTogglesRowComponent;
      CJRowComponent featureTogglesRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (featureTogglesRow == null) {
        break missingId;
      }

      // contentLayout is found through an id from the pt.soldatro.core R class. The layout must
      // use that module's id, not an app-local one with the same name.
      id = pt.soldatro.core.R.id.linearLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logoutRowComponent;
      CJRowComponent logoutRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (logoutRow == null) {
        break missingId;
      }

      id = R.id.notificationsRowComponent;
      CJRowComponent notificationsRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }

      id = R.id.privacyRowComponent;
      CJRowComponent privacyRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.safeBuyRowComponent;
      CJRowComponent safeBuyRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (safeBuyRow == null) {
        break missingId;
      }

      id = R.id.socialRowDividerComponent;
      CJRowDividerComponent socialDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (socialDivider == null) {
        break missingId;
      }

      id = R.id.storeRowComponent;
      CJRowComponent storeRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (storeRow == null) {
        break missingId;
      }

      id = R.id.supportRowDividerComponent;
      CJRowDividerComponent supportDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (supportDivider == null) {
        break missingId;
      }

      id = R.id.tosRowComponent;
      CJRowComponent tosRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (tosRow == null) {
        break missingId;
      }

      id = R.id.twitterRowComponent;
      CJRowComponent twitterRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (twitterRow == null) {
        break missingId;
      }

      id = R.id.versionRowComponent;
      CJRowComponent versionRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (versionRow == null) {
        break missingId;
      }

      id = R.id.webPagesRowDividerComponent;
      CJRowDividerComponent webPagesDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (webPagesDivider == null) {
        break missingId;
      }

      // The ScrollView cast comes last. It throws ClassCastException if the layout root is another
      // type, even though every lookup succeeded.
      return new MoreSettingsFragmentBinding((ScrollView) rootView, actionsDivider, accountRow,
          contactRow, darkModeToggle, dataDownloadRow, deleteAccountRow, facebookRow, faqRow,
          featureTogglesRow, contentLayout, logoutRow, notificationsRow, privacyRow, safeBuyRow,
          socialDivider, storeRow, supportDivider, tosRow, twitterRow, versionRow, webPagesDivider);
    }
    // Reached only through a break. id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
