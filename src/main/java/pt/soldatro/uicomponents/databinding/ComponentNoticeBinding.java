/*
 * Wraps the views of the notice layout (a rounded button, a title, a description and an icon) so
 * callers reach them through typed fields instead of repeated ID lookups. inflate inflates the
 * layout straight into a parent and then calls bind on that parent, so the parent becomes the
 * root. bind can also be called on its own for any view that already holds these children. bind
 * fails fast with a NullPointerException that names the first required ID it cannot find.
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
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;

public final class ComponentNoticeBinding implements ViewBinding {
    /**
     * Holds the view passed to bind. After inflate this is the caller's parent group, not a view
     * created by the inflater.
     */
    private final View rootView;

    public final CJRoundedButtonComponent noticeButton;
    public final TextView noticeDescriptionTextView;
    public final ImageView noticeIconImageView;
    public final TextView noticeTitleTextView;

    private ComponentNoticeBinding(View rootView,
            CJRoundedButtonComponent noticeButton,
            TextView noticeDescriptionTextView,
            ImageView noticeIconImageView,
            TextView noticeTitleTextView) {
        this.rootView = rootView;

        this.noticeButton = noticeButton;
        this.noticeDescriptionTextView = noticeDescriptionTextView;
        this.noticeIconImageView = noticeIconImageView;
        this.noticeTitleTextView = noticeTitleTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentNoticeBinding bind(View view) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path while id still
        // holds the ID that failed. For example, if noticeButton is found but
        // noticeDescriptionTextView is not, the message names the description's ID.
        missingId: {

            id = R.id.noticeButton;
            CJRoundedButtonComponent noticeButton = ViewBindings.findChildViewById(view, id);
            if (noticeButton == null) {
                break missingId;
            }

            id = R.id.noticeDescriptionTextView;
            TextView noticeDescriptionTextView = ViewBindings.findChildViewById(view, id);
            if (noticeDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.noticeIconImageView;
            ImageView noticeIconImageView = ViewBindings.findChildViewById(view, id);
            if (noticeIconImageView == null) {
                break missingId;
            }

            id = R.id.noticeTitleTextView;
            TextView noticeTitleTextView = ViewBindings.findChildViewById(view, id);
            if (noticeTitleTextView == null) {
                break missingId;
            }

            return new ComponentNoticeBinding(view, noticeButton, noticeDescriptionTextView, noticeIconImageView, noticeTitleTextView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the layout's views to parent,
        // which is why parent is then bound as the root.
        inflater.inflate(R.layout.component_notice, parent);
        return bind(parent);
    }

}
