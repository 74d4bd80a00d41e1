/*
 * Binds the account editing screen, whose root is a ScrollView, to twenty-eight typed child views.
 * These are seven text inputs, eight row components, three row dividers, four anchor buttons,
 * three text views, a photo image, a photo container and a button container. inflate builds the
 * tree from the fragment_edit_account layout and passes its root to bind. bind checks every child
 * in field order and calls the private constructor only when all are present. If any is absent,
 * bind throws before an object exists, so code holding a binding can use each field without null
 * checks.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentEditAccountBinding implements ViewBinding {
    /**
     * A ScrollView root, so the layout's top element must be a ScrollView for the cast in bind to
     * succeed.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Fields are matched to views only by id. A view of the wrong class under an id fails with
     * ClassCastException at its assignment in bind. However, the eight CJRowComponent fields share
     * one type, so a type check cannot tell one row from another.
     */
    @NonNull
    public final CJRowComponent activeAdsNotificationRowComponent;

    @NonNull
    public final CJTextInputComponent amiTextInputComponent;

    /**
     * Bound from the changePasswordbutton id, whose lowercase b differs from the field name. A
     * missing-view message shows that spelling.
     */
    @NonNull
    public final CJAnchorButtonComponent changePasswordButton;

    @NonNull
    public final TextView changePhotoTextView;

    /**
     * The three CJRowDividerComponent fields are required like any other child, so removing a
     * divider from the layout makes bind throw.
     */
    @NonNull
    public final CJRowDividerComponent companyRowDivider;

    @NonNull
    public final CJAnchorButtonComponent deleteAccountButton;

    @NonNull
    public final TextView deleteAccountMessageTextView;

    /**
     * Must be a LinearLayout or a subclass. Any other container under deleteButtonContainer fails
     * the typed assignment in bind instead of taking the null path.
     */
    @NonNull
    public final LinearLayout deleteButtonContainer;

    @NonNull
    public final CJAnchorButtonComponent downloadDataButton;

    @NonNull
    public final TextView downloadDataMessageTextView;

    @NonNull
    public final CJTextInputComponent emailTextInputComponent;

    @NonNull
    public final CJRowComponent hideNumberRowComponent;

    @NonNull
    public final CJTextInputComponent locationLabelTextInputComponent;

    @NonNull
    public final CJRowDividerComponent locationRowDivider;

    @NonNull
    public final CJTextInputComponent nameTextInputComponent;

    @NonNull
    public final CJRowComponent newsletterNotificationRowComponent;

    @NonNull
    public final CJTextInputComponent nifTextInputComponent;

    @NonNull
    public final CJRowDividerComponent notificationsRowDivider;

    @NonNull
    public final CJRowComponent partnerPromoNotificationRowComponent;

    @NonNull
    public final CJTextInputComponent phoneTextInputComponent;

    /**
     * Must be a ShapeableImageView or a subclass. A plain ImageView under the photoImageView id
     * fails the typed assignment in bind with ClassCastException.
     */
    @NonNull
    public final ShapeableImageView photoImageView;

    @NonNull
    public final CJRowComponent privateRowComponent;

    @NonNull
    public final CJRowComponent professionalRowComponent;

    @NonNull
    public final CJRowComponent promoNotificationRowComponent;

    @NonNull
    public final CJRowComponent saveAdsNotificationRowComponent;

    /**
     * Bound from the updatePhotoCL id, so errors name updatePhotoCL rather than updatePhotoLayout.
     */
    @NonNull
    public final ConstraintLayout updatePhotoLayout;

    @NonNull
    public final CJAnchorButtonComponent validatePhoneNumberButton;

    @NonNull
    public final CJTextInputComponent zipCodeTextInputComponent;

    /**
     * Private, and takes all twenty-eight children after the root. The parameter order must match
     * the argument list in bind. Because many parameters share a type, moving two of the same type
     * would still compile but store each view in the other's field.
     */
    private FragmentEditAccountBinding(
            @NonNull ScrollView rootView,
            @NonNull CJRowComponent activeAdsNotificationRowComponent,
            @NonNull CJTextInputComponent amiTextInputComponent,
            @NonNull CJAnchorButtonComponent changePasswordButton,
            @NonNull TextView changePhotoTextView,
            @NonNull CJRowDividerComponent companyRowDivider,
            @NonNull CJAnchorButtonComponent deleteAccountButton,
            @NonNull TextView deleteAccountMessageTextView,
            @NonNull LinearLayout deleteButtonContainer,
            @NonNull CJAnchorButtonComponent downloadDataButton,
            @NonNull TextView downloadDataMessageTextView,
            @NonNull CJTextInputComponent emailTextInputComponent,
            @NonNull CJRowComponent hideNumberRowComponent,
            @NonNull CJTextInputComponent locationLabelTextInputComponent,
            @NonNull CJRowDividerComponent locationRowDivider,
            @NonNull CJTextInputComponent nameTextInputComponent,
            @NonNull CJRowComponent newsletterNotificationRowComponent,
            @NonNull CJTextInputComponent nifTextInputComponent,
            @NonNull CJRowDividerComponent notificationsRowDivider,
            @NonNull CJRowComponent partnerPromoNotificationRowComponent,
            @NonNull CJTextInputComponent phoneTextInputComponent,
            @NonNull ShapeableImageView photoImageView,
            @NonNull CJRowComponent privateRowComponent,
            @NonNull CJRowComponent professionalRowComponent,
            @NonNull CJRowComponent promoNotificationRowComponent,
            @NonNull CJRowComponent saveAdsNotificationRowComponent,
            @NonNull ConstraintLayout updatePhotoLayout,
            @NonNull CJAnchorButtonComponent validatePhoneNumberButton,
            @NonNull CJTextInputComponent zipCodeTextInputComponent
    ) {
        // Only plain assignments, with no copying or checks. Non-nullness comes from bind having
        // rejected every null lookup before this runs.
        this.rootView = rootView;
        this.activeAdsNotificationRowComponent = activeAdsNotificationRowComponent;
        this.amiTextInputComponent = amiTextInputComponent;
        this.changePasswordButton = changePasswordButton;
        this.changePhotoTextView = changePhotoTextView;
        this.companyRowDivider = companyRowDivider;
        this.deleteAccountButton = deleteAccountButton;
        this.deleteAccountMessageTextView = deleteAccountMessageTextView;
        this.deleteButtonContainer = deleteButtonContainer;
        this.downloadDataButton = downloadDataButton;
        this.downloadDataMessageTextView = downloadDataMessageTextView;
        this.emailTextInputComponent = emailTextInputComponent;
        this.hideNumberRowComponent = hideNumberRowComponent;
        this.locationLabelTextInputComponent = locationLabelTextInputComponent;
        this.locationRowDivider = locationRowDivider;
        this.nameTextInputComponent = nameTextInputComponent;
        this.newsletterNotificationRowComponent = newsletterNotificationRowComponent;
        this.nifTextInputComponent = nifTextInputComponent;
        this.notificationsRowDivider = notificationsRowDivider;
        this.partnerPromoNotificationRowComponent = partnerPromoNotificationRowComponent;
        this.phoneTextInputComponent = phoneTextInputComponent;
        this.photoImageView = photoImageView;
        this.privateRowComponent = privateRowComponent;
        this.professionalRowComponent = professionalRowComponent;
        this.promoNotificationRowComponent = promoNotificationRowComponent;
        this.saveAdsNotificationRowComponent = saveAdsNotificationRowComponent;
        this.updatePhotoLayout = updatePhotoLayout;
        this.validatePhoneNumberButton = validatePhoneNumberButton;
        this.zipCodeTextInputComponent = zipCodeTextInputComponent;
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower ScrollView type, the same object bind
     * received.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditAccountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is false, so the inflater uses the parent only for layout parameters. The root is
        // added below only when requested.
        View root = inflater.inflate(R.layout.fragment_edit_account, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null for this call to work.
            parent.addView(root);
        }
        return FragmentEditAccountBinding.bind(root);
    }

    @NonNull
    public static FragmentEditAccountBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Labeled block: each failed lookup breaks out with id left at that child's identifier,
        // and only a full pass reaches the return. The checks follow field order, so the error
        // names the earliest missing child in that order.
        missingId: {
            // Example: if the layout lacked both activeAdsNotificationRowComponent and
            // zipCodeTextInputComponent, this first check breaks out, and the message names only
            // activeAdsNotificationRowComponent.
            id = R.id.activeAdsNotificationRowComponent;
            CJRowComponent activeAdsNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (activeAdsNotificationRowComponent == null) {
                break missingId;
            }

            id = R.id.amiTextInputComponent;
            CJTextInputComponent amiTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (amiTextInputComponent == null) {
                break missingId;
            }

            id = R.id.changePasswordbutton;
            CJAnchorButtonComponent changePasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordButton == null) {
                break missingId;
            }

            id = R.id.changePhotoTextView;
            TextView changePhotoTextView = ViewBindings.findChildViewById(rootView, id);
            if (changePhotoTextView == null) {
                break missingId;
            }

            id = R.id.companyRowDivider;
            CJRowDividerComponent companyRowDivider = ViewBindings.findChildViewById(rootView, id);
            if (companyRowDivider == null) {
                break missingId;
            }

            id = R.id.deleteAccountButton;
            CJAnchorButtonComponent deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountButton == null) {
                break missingId;
            }

            id = R.id.deleteAccountMessageTextView;
            TextView deleteAccountMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountMessageTextView == null) {
                break missingId;
            }

            id = R.id.deleteButtonContainer;
            // The only LinearLayout lookup. Its class comes from the assignment target, so a
            // different ViewGroup here throws ClassCastException instead of reaching the null
            // check.
            LinearLayout deleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteButtonContainer == null) {
                break missingId;
            }

            id = R.id.downloadDataButton;
            CJAnchorButtonComponent downloadDataButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadDataButton == null) {
                break missingId;
            }

            id = R.id.downloadDataMessageTextView;
            TextView downloadDataMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (downloadDataMessageTextView == null) {
                break missingId;
            }

            id = R.id.emailTextInputComponent;
            CJTextInputComponent emailTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (emailTextInputComponent == null) {
                break missingId;
            }

            id = R.id.hideNumberRowComponent;
            CJRowComponent hideNumberRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (hideNumberRowComponent == null) {
                break missingId;
            }

            id = R.id.locationLabelTextInputComponent;
            CJTextInputComponent locationLabelTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (locationLabelTextInputComponent == null) {
                break missingId;
            }

            id = R.id.locationRowDivider;
            CJRowDividerComponent locationRowDivider = ViewBindings.findChildViewById(rootView, id);
            if (locationRowDivider == null) {
                break missingId;
            }

            id = R.id.nameTextInputComponent;
            CJTextInputComponent nameTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (nameTextInputComponent == null) {
                break missingId;
            }

            id = R.id.newsletterNotificationRowComponent;
            CJRowComponent newsletterNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (newsletterNotificationRowComponent == null) {
                break missingId;
            }

            id = R.id.nifTextInputComponent;
            CJTextInputComponent nifTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (nifTextInputComponent == null) {
                break missingId;
            }

            id = R.id.notificationsRowDivider;
            CJRowDividerComponent notificationsRowDivider = ViewBindings.findChildViewById(rootView, id);
            if (notificationsRowDivider == null) {
                break missingId;
            }

            id = R.id.partnerPromoNotificationRowComponent;
            CJRowComponent partnerPromoNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (partnerPromoNotificationRowComponent == null) {
                break missingId;
            }

            id = R.id.phoneTextInputComponent;
            CJTextInputComponent phoneTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (phoneTextInputComponent == null) {
                break missingId;
            }

            id = R.id.photoImageView;
            // The only ShapeableImageView lookup, typed by its assignment target like every other
            // lookup in this method.
            ShapeableImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
            if (photoImageView == null) {
                break missingId;
            }

            id = R.id.privateRowComponent;
            CJRowComponent privateRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (privateRowComponent == null) {
                break missingId;
            }

            id = R.id.professionalRowComponent;
            CJRowComponent professionalRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (professionalRowComponent == null) {
                break missingId;
            }

            id = R.id.promoNotificationRowComponent;
            CJRowComponent promoNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (promoNotificationRowComponent == null) {
                break missingId;
            }

            id = R.id.saveAdsNotificationRowComponent;
            CJRowComponent saveAdsNotificationRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (saveAdsNotificationRowComponent == null) {
                break missingId;
            }

            // The lookup id is updatePhotoCL while the field is updatePhotoLayout. Renaming the id
            // in the layout requires changing this line, and the field name does not change.
            id = R.id.updatePhotoCL;
            ConstraintLayout updatePhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (updatePhotoLayout == null) {
                break missingId;
            }

            id = R.id.validatePhoneNumberButton;
            CJAnchorButtonComponent validatePhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
            if (validatePhoneNumberButton == null) {
                break missingId;
            }

            id = R.id.zipCodeTextInputComponent;
            CJTextInputComponent zipCodeTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (zipCodeTextInputComponent == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly. The root cast to
            // ScrollView is the last check and throws ClassCastException for any other root type.
            return new FragmentEditAccountBinding((ScrollView) rootView,
                    activeAdsNotificationRowComponent, amiTextInputComponent, changePasswordButton,
                    changePhotoTextView, companyRowDivider, deleteAccountButton,
                    deleteAccountMessageTextView, deleteButtonContainer, downloadDataButton,
                    downloadDataMessageTextView, emailTextInputComponent, hideNumberRowComponent,
                    locationLabelTextInputComponent, locationRowDivider, nameTextInputComponent,
                    newsletterNotificationRowComponent, nifTextInputComponent, notificationsRowDivider,
                    partnerPromoNotificationRowComponent, phoneTextInputComponent, photoImageView,
                    privateRowComponent, professionalRowComponent, promoNotificationRowComponent,
                    saveAdsNotificationRowComponent, updatePhotoLayout, validatePhoneNumberButton,
                    zipCodeTextInputComponent);
        }
        // getResourceName gives the package-qualified name of the id that broke out. For example,
        // it gives <package>:id/nifTextInputComponent when that input is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
