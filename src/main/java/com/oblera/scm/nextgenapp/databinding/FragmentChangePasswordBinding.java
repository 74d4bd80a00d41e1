/*
 * Binds the fragment_change_password layout, whose root is a ScrollView, to its three password
 * input components. inflate creates the tree and passes the root to bind. bind looks up the new,
 * old and confirmation inputs in that order and builds the object only when all three exist.
 * Otherwise it throws and names the first absent one.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentChangePasswordBinding implements ViewBinding {
    /**
     * Typed as ScrollView, so getRoot returns a ScrollView and bind casts the root to that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CJTextInputComponent newPasswordTextInputComponent;

    @NonNull
    public final CJTextInputComponent oldPasswordTextInputComponent;

    @NonNull
    public final CJTextInputComponent passwordConfirmationTextInputComponent;

    /**
     * Private: only bind constructs this, after confirming that each argument is non-null.
     */
    private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
            @NonNull CJTextInputComponent newPasswordTextInputComponent,
            @NonNull CJTextInputComponent oldPasswordTextInputComponent,
            @NonNull CJTextInputComponent passwordConfirmationTextInputComponent) {
        this.rootView = rootView;
        this.newPasswordTextInputComponent = newPasswordTextInputComponent;
        this.oldPasswordTextInputComponent = oldPasswordTextInputComponent;
        this.passwordConfirmationTextInputComponent = passwordConfirmationTextInputComponent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can derive layout
        // parameters from it without adding the root. When asked, addView below does the
        // attaching, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentChangePasswordBinding.bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The order matters only for the error. If both the new and old inputs are absent, the
            // message names newPasswordTextInputComponent.
            id = R.id.newPasswordTextInputComponent;
            CJTextInputComponent newPasswordTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordTextInputComponent == null) {
                break missingId;
            }

            id = R.id.oldPasswordTextInputComponent;
            CJTextInputComponent oldPasswordTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (oldPasswordTextInputComponent == null) {
                break missingId;
            }

            id = R.id.passwordConfirmationTextInputComponent;
            CJTextInputComponent passwordConfirmationTextInputComponent = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmationTextInputComponent == null) {
                break missingId;
            }

            // A root that is not a ScrollView passes every lookup and then fails on this cast with
            // ClassCastException.
            return new FragmentChangePasswordBinding((ScrollView) rootView,
                    newPasswordTextInputComponent, oldPasswordTextInputComponent,
                    passwordConfirmationTextInputComponent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
