/*
 * Gives typed access to the two views of the payment method layout, a coins text view and an icon.
 * inflate puts the layout's views into the parent and binds the parent, so the parent is the root.
 * bind checks coinsTextView first, then iconImageView, and throws naming whichever is missing
 * first.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

@SuppressWarnings("NullableProblems")
public final class ComponentPaymentMethodBinding implements ViewBinding {
    private final View rootView;

    public final TextView coinsTextView;
    public final ImageView iconImageView;

    private ComponentPaymentMethodBinding(View rootView,
            TextView coinsTextView,
            ImageView iconImageView) {
        this.rootView = rootView;

        this.coinsTextView = coinsTextView;
        this.iconImageView = iconImageView;
    }

    public static ComponentPaymentMethodBinding bind(View view) {
        int id;
        // If both views are missing, only R.id.coinsTextView appears in the error, since the block
        // exits at the first null.
        missingId: {

            id = R.id.coinsTextView;
            TextView coinsTextView = ViewBindings.findChildViewById(view, id);
            if (coinsTextView == null) {
                break missingId;
            }

            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(view, id);
            if (iconImageView == null) {
                break missingId;
            }

            return new ComponentPaymentMethodBinding(view, coinsTextView, iconImageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are attached to parent here, and bind then searches parent's children
        // for them.
        inflater.inflate(R.layout.component_payment_method, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
