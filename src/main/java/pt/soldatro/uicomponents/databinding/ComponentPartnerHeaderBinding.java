/*
 * Binds the partner header layout, exposing a logo, a clock icon, several text views and an email
 * rounded button, of which the button alone may be null. inflate creates a separate root from the
 * layout, optionally adds it to the parent, and binds that root, so getRoot returns the inflated
 * view rather than the parent. bind checks the seven required views in a fixed order and throws a
 * NullPointerException naming the first missing ID. The optional button is looked up without a
 * check and passed through as found.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

@SuppressWarnings("NullableProblems")
public final class ComponentPartnerHeaderBinding implements ViewBinding {

    /**
     * After inflate this is the view created from component_partner_header, not the parent.
     */
    private final View rootView;

    @NonNull
    public final ImageView partnerClockImageView;

    /**
     * Null when the bound layout has no view with this ID. Callers must check it before use, since
     * bind does not treat its absence as an error.
     */
    @Nullable
    public final CJRoundedButtonComponent partnerEmailRoundedButtonComponent;

    @NonNull
    public final TextView partnerInfoTextView;

    @NonNull
    public final TextView partnerIsOpenTextView;

    @NonNull
    public final TextView partnerLocalizationTextView;

    @NonNull
    public final ShapeableImageView partnerLogoImageView;

    @NonNull
    public final TextView partnerNameTextView;

    @NonNull
    public final TextView partnerSinceTextView;

    private ComponentPartnerHeaderBinding(
            View rootView,
            @NonNull ImageView partnerClockImageView,
            @Nullable CJRoundedButtonComponent partnerEmailRoundedButtonComponent,
            @NonNull TextView partnerInfoTextView,
            @NonNull TextView partnerIsOpenTextView,
            @NonNull TextView partnerLocalizationTextView,
            @NonNull ShapeableImageView partnerLogoImageView,
            @NonNull TextView partnerNameTextView,
            @NonNull TextView partnerSinceTextView) {
        this.rootView = rootView;

        this.partnerClockImageView = partnerClockImageView;
        this.partnerEmailRoundedButtonComponent = partnerEmailRoundedButtonComponent;
        this.partnerInfoTextView = partnerInfoTextView;
        this.partnerIsOpenTextView = partnerIsOpenTextView;
        this.partnerLocalizationTextView = partnerLocalizationTextView;
        this.partnerLogoImageView = partnerLogoImageView;
        this.partnerNameTextView = partnerNameTextView;
        this.partnerSinceTextView = partnerSinceTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentPartnerHeaderBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Every required lookup assigns id first, and a null result breaks out with that id.
            // So a layout missing partnerInfoTextView yields a message naming that ID even if
            // later views are missing too.
            id = R.id.partnerClockImageView;
            ImageView partnerClockImageView = ViewBindings.findChildViewById(view, id);
            if (partnerClockImageView == null) {
                break missingId;
            }

            // Optional view: may be absent from the layout
            CJRoundedButtonComponent partnerEmailRoundedButtonComponent = ViewBindings.findChildViewById(view,
                    R.id.partnerEmailRoundedButtonComponent);

            // The optional lookup above leaves id unchanged, so it never affects which ID is
            // reported. From here the required checks resume.
            id = R.id.partnerInfoTextView;
            TextView partnerInfoTextView = ViewBindings.findChildViewById(view, id);
            if (partnerInfoTextView == null) {
                break missingId;
            }

            id = R.id.partnerIsOpenTextView;
            TextView partnerIsOpenTextView = ViewBindings.findChildViewById(view, id);
            if (partnerIsOpenTextView == null) {
                break missingId;
            }

            id = R.id.partnerLocalizationTextView;
            TextView partnerLocalizationTextView = ViewBindings.findChildViewById(view, id);
            if (partnerLocalizationTextView == null) {
                break missingId;
            }

            id = R.id.partnerLogoImageView;
            ShapeableImageView partnerLogoImageView = ViewBindings.findChildViewById(view, id);
            if (partnerLogoImageView == null) {
                break missingId;
            }

            id = R.id.partnerNameTextView;
            TextView partnerNameTextView = ViewBindings.findChildViewById(view, id);
            if (partnerNameTextView == null) {
                break missingId;
            }

            id = R.id.partnerSinceTextView;
            TextView partnerSinceTextView = ViewBindings.findChildViewById(view, id);
            if (partnerSinceTextView == null) {
                break missingId;
            }

            return new ComponentPartnerHeaderBinding(view, partnerClockImageView, partnerEmailRoundedButtonComponent, partnerInfoTextView,
                    partnerIsOpenTextView, partnerLocalizationTextView, partnerLogoImageView, partnerNameTextView,
                    partnerSinceTextView);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComponentPartnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the new view unattached while still letting parent, when given,
        // supply layout parameters for it. Attaching happens only through addView below.
        View root = inflater.inflate(R.layout.component_partner_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding root rather than parent limits the lookups to the children of the inflated
        // layout.
        return bind(root);
    }
}
