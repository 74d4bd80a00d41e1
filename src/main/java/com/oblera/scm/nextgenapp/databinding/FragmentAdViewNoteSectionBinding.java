/*
 * Wraps the note-section layout in a holder with typed fields for its divider, location text and
 * note component. inflate creates fragment_ad_view_note_section without attaching it, adds it to
 * the parent if asked, then calls bind. bind can also be called directly on a view that was
 * inflated elsewhere.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.teltevo.CJNoteComponent;

public final class FragmentAdViewNoteSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final CJNoteComponent textInputNotesView;

  private FragmentAdViewNoteSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView locationTv,
      @NonNull CJNoteComponent textInputNotesView) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationTv = locationTv;
    this.textInputNotesView = textInputNotesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdViewNoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_ad_view_note_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdViewNoteSectionBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // Lookups run in the order divider, locationTv, textInputNotesView, and id tracks the current
    // one. A root that lacks all three gets a message naming divider only.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.textInputNotesView;
      // The lookup result is assigned to a CJNoteComponent variable, so a view of another type
      // under this ID throws ClassCastException here.
      CJNoteComponent textInputNotesView = ViewBindings.findChildViewById(rootView, id);
      if (textInputNotesView == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all its children are present.
      return new FragmentAdViewNoteSectionBinding((ConstraintLayout) rootView, divider, locationTv,
          textInputNotesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
