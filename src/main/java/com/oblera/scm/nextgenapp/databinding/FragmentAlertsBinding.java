/*
 * Holds typed references to the alerts screen's views. inflate builds the tree from the
 * fragment_alerts layout and passes its root to bind, which finds the four required children under
 * that root and hands them to the private constructor. Callers read the public final fields
 * instead of repeating view lookups, and use getRoot as the fragment's view. If any child is
 * absent, bind throws before an object exists, so every field of a constructed binding is
 * non-null.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class FragmentAlertsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CJFloatingActionsComponent confirmFloatingActionsComponent;

    @NonNull
    public final CJRowComponent dailyRowComponent;

    @NonNull
    public final CJRowComponent dontSendRowComponent;

    @NonNull
    public final CJRowComponent weeklyRowComponent;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after all
     * four lookups succeed.
     */
    private FragmentAlertsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CJFloatingActionsComponent confirmFloatingActionsComponent,
            @NonNull CJRowComponent dailyRowComponent,
            @NonNull CJRowComponent dontSendRowComponent,
            @NonNull CJRowComponent weeklyRowComponent
    ) {
        this.rootView = rootView;
        this.confirmFloatingActionsComponent = confirmFloatingActionsComponent;
        this.dailyRowComponent = dailyRowComponent;
        this.dontSendRowComponent = dontSendRowComponent;
        this.weeklyRowComponent = weeklyRowComponent;
    }

    /**
     * Narrows ViewBinding's return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlertsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater receives the parent but attach is always false here. The parent only
        // supplies layout parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null for this call to work.
            parent.addView(root);
        }
        return FragmentAlertsBinding.bind(root);
    }

    @NonNull
    public static FragmentAlertsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.confirmFloatingActionsComponent;
            CJFloatingActionsComponent confirmFloatingActionsComponent = ViewBindings.findChildViewById(rootView, id);
            if (confirmFloatingActionsComponent == null) {
                break missingId;
            }

            id = R.id.dailyRowComponent;
            CJRowComponent dailyRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (dailyRowComponent == null) {
                break missingId;
            }

            id = R.id.dontSendRowComponent;
            CJRowComponent dontSendRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (dontSendRowComponent == null) {
                break missingId;
            }

            id = R.id.weeklyRowComponent;
            CJRowComponent weeklyRowComponent = ViewBindings.findChildViewById(rootView, id);
            if (weeklyRowComponent == null) {
                break missingId;
            }

            // The cast runs only after every child was found. A root of another type passes all
            // lookups and then fails here with ClassCastException.
            return new FragmentAlertsBinding((ConstraintLayout) rootView,
                    confirmFloatingActionsComponent, dailyRowComponent, dontSendRowComponent,
                    weeklyRowComponent);
        }
        // id still holds the identifier of the lookup that broke out. For a missing daily row, the
        // message ends with the package-qualified name, such as <package>:id/dailyRowComponent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
