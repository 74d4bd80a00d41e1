/*
 * Wraps an existing layout whose LinearLayout root holds an auto-reply bar and a RecyclerView.
 * Unlike the other bindings here it offers only bind, so the caller must inflate the view first.
 * bind looks up five views by ID in a fixed order and throws on the first missing one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlelia.messaging.core.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a layout with the inbox auto-reply bar above a list.
 */
public final class InboxAutoReplyBarBinding {
  /**
   * Cast from the view passed to bind; any root that is not a LinearLayout fails with a
   * ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * View ID: R.id.mc_auto_reply_bar_divider.
   */
  public final View autoReplyDivider;

  /**
   * View ID: R.id.mc_auto_reply_bar_time_text.
   */
  public final TextView autoReplyTimeText;

  /**
   * View ID: R.id.mc_inbox_auto_reply_bar.
   */
  public final ConstraintLayout autoReplyRoot;

  /**
   * View ID: R.id.mc_inbox_auto_reply_bar_text.
   */
  public final TextView autoReplyText;

  /**
   * View ID: R.id.mc_recycler_view.
   */
  public final RecyclerView recyclerView;

  private InboxAutoReplyBarBinding(LinearLayout rootView,
      View autoReplyDivider, TextView autoReplyTimeText,
      ConstraintLayout autoReplyRoot, TextView autoReplyText,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.autoReplyDivider = autoReplyDivider;
    this.autoReplyTimeText = autoReplyTimeText;
    this.autoReplyRoot = autoReplyRoot;
    this.autoReplyText = autoReplyText;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * autoReplyRoot is looked up below the root like the other views, so it is a distinct
   * ConstraintLayout rather than the LinearLayout passed in.
   */
  public static InboxAutoReplyBarBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Every lookup records its ID first, so a break leaves the first absent ID in id. For example,
    // R.id.mc_auto_reply_bar_divider is reported when the divider is missing, whatever later views
    // are absent.
    missingId: {
      id = R.id.mc_auto_reply_bar_divider;
      // Kept as a plain View, so a view of any type with this ID is accepted without a cast.
      View autoReplyDivider = ViewBindings.findChildViewById(rootView, id);
      if (autoReplyDivider == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_bar_time_text;
      TextView autoReplyTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (autoReplyTimeText == null) {
        break missingId;
      }

      id = R.id.mc_inbox_auto_reply_bar;
      ConstraintLayout autoReplyRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoReplyRoot == null) {
        break missingId;
      }

      id = R.id.mc_inbox_auto_reply_bar_text;
      TextView autoReplyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (autoReplyText == null) {
        break missingId;
      }

      id = R.id.mc_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new InboxAutoReplyBarBinding((LinearLayout) rootView, autoReplyDivider,
          autoReplyTimeText, autoReplyRoot, autoReplyText, recyclerView);
    }
    // Reports the missing ID by resource name and throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
