/*
 * Binds the fragment_more_settings layout, a ScrollView root holding sixteen row components, four
 * divider components and one LinearLayout, to typed public fields. inflate creates the tree
 * unattached, adds it to parent when asked, and always passes the inflated root to bind. bind
 * resolves twenty-one ids one after another. The first one that finds no view ends the lookups and
 * makes the method throw with that id's resource name; otherwise the ScrollView root and every
 * reference go to the constructor. Several fields are named differently from the ids they are
 * found by, so trace a field back to the layout by its id, not its name.
 */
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

public final class MoreSettingsFragmentBinding {
  /**
   * Private and reachable only through getRoot(); bind fills it by casting the view it was given,
   * not by a lookup.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CJRowDividerComponent actionsRowDividerComponent;

  @NonNull
  public final CJRowComponent cmpAccountRowComponent;

  @NonNull
  public final CJRowComponent contactRowComponent;

  /**
   * Despite its name, this is a CJRowComponent like the other rows, found by the
   * darkModeToggleComponent id.
   */
  @NonNull
  public final CJRowComponent darkModeToggleComponent;

  @NonNull
  public final CJRowComponent dataDownloadRowComponent;

  @NonNull
  public final CJRowComponent deleteAccountRowComponent;

  @NonNull
  public final CJRowComponent facebookRowComponent;

  @NonNull
  public final CJRowComponent faqRowComponent;

  @NonNull
  public final CJRowComponent featureTogglesRowComponent;

  /**
   * The field and id names differ here: the lookup uses the linearLayout id, so renaming this
   * field leaves the layout untouched.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CJRowComponent logoutRowComponent;

  @NonNull
  public final CJRowComponent notificationsRowComponent;

  @NonNull
  public final CJRowComponent privacyRowComponent;

  @NonNull
  public final CJRowComponent safeBuyRowComponent;

  /**
   * Found by the socialRowDividerComponent id; supportDivider and webPagesDivider likewise use ids
   * ending in RowDividerComponent.
   */
  @NonNull
  public final CJRowDividerComponent socialDivider;

  @NonNull
  public final CJRowComponent storeRowComponent;

  @NonNull
  public final CJRowDividerComponent supportDivider;

  @NonNull
  public final CJRowComponent tosRowComponent;

  @NonNull
  public final CJRowComponent twitterRowComponent;

  @NonNull
  public final CJRowComponent versionRowComponent;

  @NonNull
  public final CJRowDividerComponent webPagesDivider;

  /**
   * Takes every reference in field declaration order; it is private, so bind is its only caller,
   * and the argument list there must keep the same order.
   */
  private MoreSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CJRowDividerComponent actionsRowDividerComponent, @NonNull CJRowComponent cmpAccountRowComponent,
      @NonNull CJRowComponent contactRowComponent, @NonNull CJRowComponent darkModeToggleComponent,
      @NonNull CJRowComponent dataDownloadRowComponent, @NonNull CJRowComponent deleteAccountRowComponent,
      @NonNull CJRowComponent facebookRowComponent, @NonNull CJRowComponent faqRowComponent,
      @NonNull CJRowComponent featureTogglesRowComponent, @NonNull LinearLayout contentLayout,
      @NonNull CJRowComponent logoutRowComponent, @NonNull CJRowComponent notificationsRowComponent,
      @NonNull CJRowComponent privacyRowComponent, @NonNull CJRowComponent safeBuyRowComponent,
      @NonNull CJRowDividerComponent socialDivider, @NonNull CJRowComponent storeRowComponent,
      @NonNull CJRowDividerComponent supportDivider, @NonNull CJRowComponent tosRowComponent,
      @NonNull CJRowComponent twitterRowComponent, @NonNull CJRowComponent versionRowComponent,
      @NonNull CJRowDividerComponent webPagesDivider) {
    this.rootView = rootView;
    this.actionsRowDividerComponent = actionsRowDividerComponent;
    this.cmpAccountRowComponent = cmpAccountRowComponent;
    this.contactRowComponent = contactRowComponent;
    this.darkModeToggleComponent = darkModeToggleComponent;
    this.dataDownloadRowComponent = dataDownloadRowComponent;
    this.deleteAccountRowComponent = deleteAccountRowComponent;
    this.facebookRowComponent = facebookRowComponent;
    this.faqRowComponent = faqRowComponent;
    this.featureTogglesRowComponent = featureTogglesRowComponent;
    this.contentLayout = contentLayout;
    this.logoutRowComponent = logoutRowComponent;
    this.notificationsRowComponent = notificationsRowComponent;
    this.privacyRowComponent = privacyRowComponent;
    this.safeBuyRowComponent = safeBuyRowComponent;
    this.socialDivider = socialDivider;
    this.storeRowComponent = storeRowComponent;
    this.supportDivider = supportDivider;
    this.tosRowComponent = tosRowComponent;
    this.twitterRowComponent = twitterRowComponent;
    this.versionRowComponent = versionRowComponent;
    this.webPagesDivider = webPagesDivider;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; with attach false the inflater returns the
    // layout's ScrollView, which bind needs instead of parent.
    View root = inflater.inflate(R.layout.fragment_more_settings, parent, false);
    // Passing true with a null parent fails at the next call with NullPointerException, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      // Each step assigns id before its lookup so that, if the lookup returns null, the shared
      // throw after the block reports exactly this id.
      id = R.id.actionsRowDividerComponent;
      CJRowDividerComponent actionsRowDividerComponent = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (actionsRowDividerComponent == null) {
        break missingId;
      }

      id = R.id.cmpAccountRowComponent;
      CJRowComponent cmpAccountRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (cmpAccountRowComponent == null) {
        break missingId;
      }

      id = R.id.contactRowComponent;
      CJRowComponent contactRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (contactRowComponent == null) {
        break missingId;
      }

      id = R.id.darkModeToggleComponent;
      CJRowComponent darkModeToggleComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (darkModeToggleComponent == null) {
        break missingId;
      }

      id = R.id.dataDownloadRowComponent;
      CJRowComponent dataDownloadRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (dataDownloadRowComponent == null) {
        break missingId;
      }

      id = R.id.deleteAccountRowComponent;
      CJRowComponent deleteAccountRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRowComponent == null) {
        break missingId;
      }

      id = R.id.facebookRowComponent;
      CJRowComponent facebookRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (facebookRowComponent == null) {
        break missingId;
      }

      id = R.id.faqRowComponent;
      CJRowComponent faqRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (faqRowComponent == null) {
        break missingId;
      }

      id = R.id.featureTogglesRowComponent;
      CJRowComponent featureTogglesRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (featureTogglesRowComponent == null) {
        break missingId;
      }

      // contentLayout is found through an id from the pt.soldatro.core R class. The layout must
      // use that module's id, not an app-local one with the same name.
      id = pt.soldatro.core.R.id.linearLayout;
      // findChildViewById returns null both when no descendant has this id and when rootView is
      // not a ViewGroup, and either case ends in the missing-view exception.
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logoutRowComponent;
      CJRowComponent logoutRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (logoutRowComponent == null) {
        break missingId;
      }

      id = R.id.notificationsRowComponent;
      CJRowComponent notificationsRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (notificationsRowComponent == null) {
        break missingId;
      }

      id = R.id.privacyRowComponent;
      CJRowComponent privacyRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (privacyRowComponent == null) {
        break missingId;
      }

      id = R.id.safeBuyRowComponent;
      CJRowComponent safeBuyRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (safeBuyRowComponent == null) {
        break missingId;
      }

      id = R.id.socialRowDividerComponent;
      CJRowDividerComponent socialDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (socialDivider == null) {
        break missingId;
      }

      id = R.id.storeRowComponent;
      CJRowComponent storeRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (storeRowComponent == null) {
        break missingId;
      }

      id = R.id.supportRowDividerComponent;
      CJRowDividerComponent supportDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (supportDivider == null) {
        break missingId;
      }

      id = R.id.tosRowComponent;
      CJRowComponent tosRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (tosRowComponent == null) {
        break missingId;
      }

      id = R.id.twitterRowComponent;
      CJRowComponent twitterRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (twitterRowComponent == null) {
        break missingId;
      }

      id = R.id.versionRowComponent;
      CJRowComponent versionRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (versionRowComponent == null) {
        break missingId;
      }

      id = R.id.webPagesRowDividerComponent;
      CJRowDividerComponent webPagesDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, id);
      if (webPagesDivider == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all twenty-one lookups succeed, so a wrong root
      // type with a missing child still reports the missing id rather than a ClassCastException.
      return new MoreSettingsFragmentBinding((ScrollView) rootView, actionsRowDividerComponent, cmpAccountRowComponent,
          contactRowComponent, darkModeToggleComponent, dataDownloadRowComponent, deleteAccountRowComponent, facebookRowComponent, faqRowComponent,
          featureTogglesRowComponent, contentLayout, logoutRowComponent, notificationsRowComponent, privacyRowComponent, safeBuyRowComponent,
          socialDivider, storeRowComponent, supportDivider, tosRowComponent, twitterRowComponent, versionRowComponent, webPagesDivider);
    }
    // Example: a layout without tosRowComponent and twitterRowComponent throws for tosRowComponent
    // alone, because lookups stop at the first null; the message ends with id/tosRowComponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
