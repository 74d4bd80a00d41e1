/*
 * Holds direct references to the views of the fragment_edit_account layout so callers need no
 * repeated ID lookups. inflate builds the layout and hands its root to bind. bind looks up each of
 * the 28 child IDs in a fixed order and, only when every one is found, passes them all to the
 * private constructor. The first ID that cannot be found stops the lookups and is reported by name
 * in a NullPointerException, so no instance is ever built with a null view. The fields are final
 * and assigned once, and the root is exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

/**
 * View binding for the fragment_edit_account layout.
 */
public final class EditAccountBinding {
  /**
   * The top-level view of the layout, exposed only through getRoot. bind casts the given root to
   * ScrollView, so a root of any other type fails with ClassCastException, and only after all
   * child lookups have succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names drop the Component or TextView suffix of their resource IDs; this field, for
   * example, is found under R.id.activeAdsNotificationRowComponent. Search the layout by the ID
   * used in bind, not by the field name.
   */
  @NonNull
  public final CJRowComponent activeAdsNotificationRow;

  @NonNull
  public final CJTextInputComponent amiTextInput;

  /**
   * Bound from R.id.changePasswordbutton, which writes button in lower case. The field name
   * therefore does not match the layout ID letter for letter.
   */
  @NonNull
  public final CJAnchorButtonComponent changePasswordButton;

  @NonNull
  public final TextView changePhotoText;

  @NonNull
  public final CJRowDividerComponent companyRowDivider;

  @NonNull
  public final CJAnchorButtonComponent deleteAccountButton;

  @NonNull
  public final TextView deleteAccountMessage;

  @NonNull
  public final LinearLayout deleteButtonContainer;

  @NonNull
  public final CJAnchorButtonComponent downloadDataButton;

  @NonNull
  public final TextView downloadDataMessage;

  @NonNull
  public final CJTextInputComponent emailTextInput;

  @NonNull
  public final CJRowComponent hideNumberRow;

  @NonNull
  public final CJTextInputComponent locationLabelTextInput;

  @NonNull
  public final CJRowDividerComponent locationRowDivider;

  @NonNull
  public final CJTextInputComponent nameTextInput;

  @NonNull
  public final CJRowComponent newsletterNotificationRow;

  @NonNull
  public final CJTextInputComponent nifTextInput;

  @NonNull
  public final CJRowDividerComponent notificationsRowDivider;

  @NonNull
  public final CJRowComponent partnerPromoNotificationRow;

  @NonNull
  public final CJTextInputComponent phoneTextInput;

  /**
   * Unlike the other views, this ID is declared in pt.soldatro.core.R rather than the app's R.
   */
  @NonNull
  public final ShapeableImageView photoImageView;

  @NonNull
  public final CJRowComponent privateRow;

  @NonNull
  public final CJRowComponent professionalRow;

  @NonNull
  public final CJRowComponent promoNotificationRow;

  @NonNull
  public final CJRowComponent saveAdsNotificationRow;

  /**
   * Bound from R.id.updatePhotoCL, so this field name does not appear in the layout file.
   */
  @NonNull
  public final ConstraintLayout updatePhotoContainer;

  @NonNull
  public final CJAnchorButtonComponent validatePhoneNumberButton;

  @NonNull
  public final CJTextInputComponent zipCodeTextInput;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments as given and
   * checks nothing, because bind has already rejected every null.
   */
  private EditAccountBinding(@NonNull ScrollView rootView,
      @NonNull CJRowComponent activeAdsNotificationRow,
      @NonNull CJTextInputComponent amiTextInput,
      @NonNull CJAnchorButtonComponent changePasswordButton, @NonNull TextView changePhotoText,
      @NonNull CJRowDividerComponent companyRowDivider,
      @NonNull CJAnchorButtonComponent deleteAccountButton, @NonNull TextView deleteAccountMessage,
      @NonNull LinearLayout deleteButtonContainer,
      @NonNull CJAnchorButtonComponent downloadDataButton, @NonNull TextView downloadDataMessage,
      @NonNull CJTextInputComponent emailTextInput, @NonNull CJRowComponent hideNumberRow,
      @NonNull CJTextInputComponent locationLabelTextInput,
      @NonNull CJRowDividerComponent locationRowDivider,
      @NonNull CJTextInputComponent nameTextInput,
      @NonNull CJRowComponent newsletterNotificationRow, @NonNull CJTextInputComponent nifTextInput,
      @NonNull CJRowDividerComponent notificationsRowDivider,
      @NonNull CJRowComponent partnerPromoNotificationRow,
      @NonNull CJTextInputComponent phoneTextInput, @NonNull ShapeableImageView photoImageView,
      @NonNull CJRowComponent privateRow, @NonNull CJRowComponent professionalRow,
      @NonNull CJRowComponent promoNotificationRow,
      @NonNull CJRowComponent saveAdsNotificationRow,
      @NonNull ConstraintLayout updatePhotoContainer,
      @NonNull CJAnchorButtonComponent validatePhoneNumberButton,
      @NonNull CJTextInputComponent zipCodeTextInput) {
    this.rootView = rootView;
    this.activeAdsNotificationRow = activeAdsNotificationRow;
    this.amiTextInput = amiTextInput;
    this.changePasswordButton = changePasswordButton;
    this.changePhotoText = changePhotoText;
    this.companyRowDivider = companyRowDivider;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountMessage = deleteAccountMessage;
    this.deleteButtonContainer = deleteButtonContainer;
    this.downloadDataButton = downloadDataButton;
    this.downloadDataMessage = downloadDataMessage;
    this.emailTextInput = emailTextInput;
    this.hideNumberRow = hideNumberRow;
    this.locationLabelTextInput = locationLabelTextInput;
    this.locationRowDivider = locationRowDivider;
    this.nameTextInput = nameTextInput;
    this.newsletterNotificationRow = newsletterNotificationRow;
    this.nifTextInput = nifTextInput;
    this.notificationsRowDivider = notificationsRowDivider;
    this.partnerPromoNotificationRow = partnerPromoNotificationRow;
    this.phoneTextInput = phoneTextInput;
    this.photoImageView = photoImageView;
    this.privateRow = privateRow;
    this.professionalRow = professionalRow;
    this.promoNotificationRow = promoNotificationRow;
    this.saveAdsNotificationRow = saveAdsNotificationRow;
    this.updatePhotoContainer = updatePhotoContainer;
    this.validatePhoneNumberButton = validatePhoneNumberButton;
    this.zipCodeTextInput = zipCodeTextInput;
  }

  /**
   * Returns the ScrollView that was passed to bind. When the binding comes from inflate, this is
   * the newly inflated layout root and never the parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, while
    // parent still supplies that root's layout params. When attaching is requested, addView does
    // it, so bind receives the ScrollView root in both cases.
    View root = inflater.inflate(R.layout.fragment_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child ID is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding around an existing view hierarchy. Each required child is looked up in turn,
   * and the local id always holds the ID currently being tried, so the throw after the labelled
   * block can name exactly the view that failed.
   */
  @NonNull
  public static EditAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labelled block skips the return and lands on the throw below. The
    // block only completes through its return, once all 28 lookups have returned non-null.
    missingId: {
      // id is set before each lookup, not after, so a null result leaves id pointing at the view
      // that was not found.
      id = R.id.activeAdsNotificationRowComponent;
      // ViewBindings.findChildViewById searches only the descendants of rootView, so a view with
      // this ID on the root itself is not matched. The cast assumes this ID sits on a
      // CJRowComponent; a view of another type throws ClassCastException instead of taking the
      // missing-ID path.
      CJRowComponent activeAdsNotificationRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.activeAdsNotificationRowComponent);
      if (activeAdsNotificationRow == null) {
        break missingId;
      }

      id = R.id.amiTextInputComponent;
      CJTextInputComponent amiTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.amiTextInputComponent);
      if (amiTextInput == null) {
        break missingId;
      }

      id = R.id.changePasswordbutton;
      CJAnchorButtonComponent changePasswordButton = (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, R.id.changePasswordbutton);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePhotoTextView;
      TextView changePhotoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.changePhotoTextView);
      if (changePhotoText == null) {
        break missingId;
      }

      id = R.id.companyRowDivider;
      CJRowDividerComponent companyRowDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, R.id.companyRowDivider);
      if (companyRowDivider == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      CJAnchorButtonComponent deleteAccountButton = (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, R.id.deleteAccountButton);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountMessageTextView;
      TextView deleteAccountMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.deleteAccountMessageTextView);
      if (deleteAccountMessage == null) {
        break missingId;
      }

      id = R.id.deleteButtonContainer;
      LinearLayout deleteButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.deleteButtonContainer);
      if (deleteButtonContainer == null) {
        break missingId;
      }

      id = R.id.downloadDataButton;
      CJAnchorButtonComponent downloadDataButton = (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, R.id.downloadDataButton);
      if (downloadDataButton == null) {
        break missingId;
      }

      id = R.id.downloadDataMessageTextView;
      TextView downloadDataMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.downloadDataMessageTextView);
      if (downloadDataMessage == null) {
        break missingId;
      }

      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.emailTextInputComponent);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.hideNumberRowComponent;
      CJRowComponent hideNumberRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.hideNumberRowComponent);
      if (hideNumberRow == null) {
        break missingId;
      }

      id = R.id.locationLabelTextInputComponent;
      CJTextInputComponent locationLabelTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.locationLabelTextInputComponent);
      if (locationLabelTextInput == null) {
        break missingId;
      }

      id = R.id.locationRowDivider;
      CJRowDividerComponent locationRowDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, R.id.locationRowDivider);
      if (locationRowDivider == null) {
        break missingId;
      }

      id = R.id.nameTextInputComponent;
      CJTextInputComponent nameTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.nameTextInputComponent);
      if (nameTextInput == null) {
        break missingId;
      }

      id = R.id.newsletterNotificationRowComponent;
      CJRowComponent newsletterNotificationRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.newsletterNotificationRowComponent);
      if (newsletterNotificationRow == null) {
        break missingId;
      }

      id = R.id.nifTextInputComponent;
      CJTextInputComponent nifTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.nifTextInputComponent);
      if (nifTextInput == null) {
        break missingId;
      }

      id = R.id.notificationsRowDivider;
      CJRowDividerComponent notificationsRowDivider = (CJRowDividerComponent) ViewBindings.findChildViewById(rootView, R.id.notificationsRowDivider);
      if (notificationsRowDivider == null) {
        break missingId;
      }

      id = R.id.partnerPromoNotificationRowComponent;
      CJRowComponent partnerPromoNotificationRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.partnerPromoNotificationRowComponent);
      if (partnerPromoNotificationRow == null) {
        break missingId;
      }

      id = R.id.phoneTextInputComponent;
      CJTextInputComponent phoneTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.phoneTextInputComponent);
      if (phoneTextInput == null) {
        break missingId;
      }

      // Both id and the lookup use pt.soldatro.core.R here; mixing R classes would report a
      // different name than the one looked up.
      id = pt.soldatro.core.R.id.photoImageView;
      ShapeableImageView photoImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, pt.soldatro.core.R.id.photoImageView);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.privateRowComponent;
      CJRowComponent privateRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.privateRowComponent);
      if (privateRow == null) {
        break missingId;
      }

      id = R.id.professionalRowComponent;
      CJRowComponent professionalRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.professionalRowComponent);
      if (professionalRow == null) {
        break missingId;
      }

      id = R.id.promoNotificationRowComponent;
      CJRowComponent promoNotificationRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.promoNotificationRowComponent);
      if (promoNotificationRow == null) {
        break missingId;
      }

      id = R.id.saveAdsNotificationRowComponent;
      CJRowComponent saveAdsNotificationRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.saveAdsNotificationRowComponent);
      if (saveAdsNotificationRow == null) {
        break missingId;
      }

      id = R.id.updatePhotoCL;
      ConstraintLayout updatePhotoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.updatePhotoCL);
      if (updatePhotoContainer == null) {
        break missingId;
      }

      id = R.id.validatePhoneNumberButton;
      CJAnchorButtonComponent validatePhoneNumberButton = (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, R.id.validatePhoneNumberButton);
      if (validatePhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.zipCodeTextInputComponent;
      CJTextInputComponent zipCodeTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.zipCodeTextInputComponent);
      if (zipCodeTextInput == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. Many parameters share a type, so
      // swapping two of the same type would still compile but bind the wrong views; keep this
      // order matching the constructor.
      return new EditAccountBinding((ScrollView) rootView, activeAdsNotificationRow, amiTextInput,
          changePasswordButton, changePhotoText, companyRowDivider, deleteAccountButton,
          deleteAccountMessage, deleteButtonContainer, downloadDataButton, downloadDataMessage,
          emailTextInput, hideNumberRow, locationLabelTextInput, locationRowDivider, nameTextInput,
          newsletterNotificationRow, nifTextInput, notificationsRowDivider, partnerPromoNotificationRow,
          phoneTextInput, photoImageView, privateRow, professionalRow, promoNotificationRow,
          saveAdsNotificationRow, updatePhotoContainer, validatePhoneNumberButton,
          zipCodeTextInput);
    }
    // getResourceName returns the full package:type/entry form. A missing updatePhotoCL, for
    // example, is reported as the app package followed by :id/updatePhotoCL.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers of bind and inflate get either a fully
    // populated binding or an exception naming the first absent ID in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
