/*
 * Holds the title and description text views of a schedule-type list row whose root is a
 * LinearLayout. inflate creates the row from mc_schedule_type_list_item and hands it to bind,
 * which looks up the description first and then the title.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlelia.messaging.core.R;

public final class ScheduleTypeListItemBinding {
  private final LinearLayout rootView;

  public final TextView description;

  public final TextView title;

  private ScheduleTypeListItemBinding(LinearLayout rootView,
      TextView description, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScheduleTypeListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself; with attachToParent true it is added to parent
    // afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.mc_schedule_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScheduleTypeListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mc_schedule_type_list_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mc_schedule_type_list_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScheduleTypeListItemBinding((LinearLayout) rootView, description, title);
    }
    // Reached only by a break, with id still set to whichever id was not found. Since the
    // description is checked first, its id is the one named when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
