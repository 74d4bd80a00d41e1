/*
 * Binds an inbox toolbar layout whose root is a LinearLayoutCompat, looking up a MaterialToolbar
 * and a ViewFlipper by id and keeping them in public final fields. Only bind is offered, so the
 * caller supplies an already inflated root.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenlelia.messaging.core.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class InboxToolbarBinding {
  private final LinearLayoutCompat rootView;

  public final MaterialToolbar toolbar;

  public final ViewFlipper viewSwitcher;

  private InboxToolbarBinding(LinearLayoutCompat rootView,
      MaterialToolbar toolbar, ViewFlipper viewSwitcher) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewSwitcher = viewSwitcher;
  }

  /**
   * Each lookup sets id before searching, so a missing toolbar is reported without the view
   * switcher ever being checked, and the root cast happens only after both are found.
   */
  public static InboxToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mc_inbox_toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mc_view_switcher;
      ViewFlipper viewSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      return new InboxToolbarBinding((LinearLayoutCompat) rootView, toolbar, viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
