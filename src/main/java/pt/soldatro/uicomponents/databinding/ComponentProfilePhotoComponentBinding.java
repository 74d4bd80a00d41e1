/*
 * Binds the profile photo layout: a photo, an edit icon, name and email text, and two containers.
 * inflate adds the layout's views to the parent and binds the parent, making it the root. bind can
 * also be run by itself on a view that already holds these children. It looks the six views up in
 * field order and throws a NullPointerException with the first ID that comes back null, so a
 * binding exists only when every field is set.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentProfilePhotoComponentBinding implements ViewBinding {
    private final View rootView;

    public final ImageView editImageView;
    public final TextView emailTextView;
    /**
     * The field names differ from the IDs they are found under: imageConstraintLayout comes from
     * R.id.imageCL and imageLinearLayout from R.id.imageLL. A missing one is therefore reported
     * under the short ID.
     */
    public final ConstraintLayout imageConstraintLayout;
    public final LinearLayout imageLinearLayout;
    public final TextView nameTextView;
    public final ShapeableImageView photoImageView;

    private ComponentProfilePhotoComponentBinding(View rootView,
            ImageView editImageView,
            TextView emailTextView,
            ConstraintLayout imageConstraintLayout,
            LinearLayout imageLinearLayout,
            TextView nameTextView,
            ShapeableImageView photoImageView) {
        this.rootView = rootView;

        this.editImageView = editImageView;
        this.emailTextView = emailTextView;
        this.imageConstraintLayout = imageConstraintLayout;
        this.imageLinearLayout = imageLinearLayout;
        this.nameTextView = nameTextView;
        this.photoImageView = photoImageView;
    }

    public static ComponentProfilePhotoComponentBinding bind(View view) {
        int id;
        // id holds the ID of the lookup in progress, so the code after the block can report
        // exactly which one failed. With editImageView present and emailTextView absent, the
        // message names emailTextView.
        missingId: {

            id = R.id.editImageView;
            ImageView editImageView = ViewBindings.findChildViewById(view, id);
            if (editImageView == null) {
                break missingId;
            }

            id = R.id.emailTextView;
            TextView emailTextView = ViewBindings.findChildViewById(view, id);
            if (emailTextView == null) {
                break missingId;
            }

            id = R.id.imageCL;
            ConstraintLayout imageConstraintLayout = ViewBindings.findChildViewById(view, id);
            if (imageConstraintLayout == null) {
                break missingId;
            }

            id = R.id.imageLL;
            LinearLayout imageLinearLayout = ViewBindings.findChildViewById(view, id);
            if (imageLinearLayout == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(view, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.photoImageView;
            ShapeableImageView photoImageView = ViewBindings.findChildViewById(view, id);
            if (photoImageView == null) {
                break missingId;
            }

            return new ComponentProfilePhotoComponentBinding(view, editImageView, emailTextView, imageConstraintLayout, imageLinearLayout, nameTextView, photoImageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentProfilePhotoComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views go straight into parent, so parent must be a group that can hold them. It is
        // then searched as the binding's root.
        inflater.inflate(R.layout.component_profile_photo_component, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
