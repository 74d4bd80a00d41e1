/*
 * Shows an error title, subtitle and optional retry button, and sends retry taps to an
 * OnReloadActionListener. Setters store values in fields and write to the views only once they
 * exist. onViewCreated copies the fields into the freshly inflated views, and
 * onSaveState/onRestoreState carry the three values across recreation under fixed Bundle keys.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.listeners.OnReloadActionListener;

/**
 * Generic error fragment.
 */
public class GenericErrorFragment extends StatefulFragment {

    public static final String TAG = GenericErrorFragment.class.getSimpleName();

    /**
     * Bundle keys for the saved title, subtitle and retry visibility; renaming them drops values
     * saved under the old names.
     */
    private static final String TITLE = "TITLE";
    private static final String SUBTITLE = "SUBTITLE";
    private static final String RETRY_BUTTON = "RETRY_BUTTON";

    private String title;
    private String subtitle;
    /**
     * Read only in onViewCreated, so a change applies to the button the next time the view is
     * built.
     */
    private boolean retryVisible;

    /**
     * These stay null until onCreateView runs; the setters check them to decide whether to update
     * the text now or leave it to onViewCreated.
     */
    private TextView titleView;
    private TextView subtitleView;
    private Button retryButton;

    /**
     * @return a new instance of the {@code GenericErrorFragment}.
     */
    public static GenericErrorFragment newInstance() {
        return new GenericErrorFragment();
    }

    /**
     * @param visible {@code true} will make the retry button visible, {@code false} otherwise.
     */
    public void setRetryVisible(boolean visible) {
        retryVisible = visible;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Set the error subtitle.
     *
     * @param subtitle the subtitle to be auto-set (in case the view already exists) or set in a latter time (in case
     *                 it doesn't).
     */
    public void setSubtitle(String subtitle) {
        // Rejecting null means subtitle is null only when it was never set, which onViewCreated
        // turns into empty text.
        if (subtitle == null) {
            throw new IllegalArgumentException("Subtitle must be non-null");
        }
        this.subtitle = subtitle;
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Set the error title.
     *
     * @param title the title to be auto-set (in case the view already exists) or set in a latter time (in case it
     *              doesn't).
     */
    public void setTitle(String title) {
        if (title == null) {
            throw new IllegalArgumentException("Title must be non-null");
        }
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Each key is read only if present, so a bundle lacking one keeps the current field value,
        // such as one set before restoring.
        if (savedState.containsKey(TITLE)) {
            title = savedState.getString(TITLE);
        }
        if (savedState.containsKey(SUBTITLE)) {
            subtitle = savedState.getString(SUBTITLE);
        }
        if (savedState.containsKey(RETRY_BUTTON)) {
            retryVisible = savedState.getBoolean(RETRY_BUTTON);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A parent fragment that implements the listener wins; otherwise the host activity
                // is cast to OnReloadActionListener, so it must implement it when there is no such
                // parent.
                if (getParentFragment() != null && getParentFragment() instanceof OnReloadActionListener) {
                    ((OnReloadActionListener) getParentFragment()).onReloadPetitionLaunched();
                } else {

                    ((OnReloadActionListener)getActivity()).onReloadPetitionLaunched();
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Views are looked up here but filled in onViewCreated, which runs after this returns.
        View result = inflater.inflate(R.layout.fragment_generic_error, container, false);
        titleView = (TextView) result.findViewById(R.id.title);
        subtitleView = (TextView) result.findViewById(R.id.subtitle);
        retryButton = (Button) result.findViewById(R.id.retry_button);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title leaves the layout's own text, while a null subtitle clears the text to an
        // empty string.
        if (title != null) {
            titleView.setText(title);
        }
        if (subtitle != null) {
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setText("");
        }
        retryButton.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveState(Bundle outState) {
        // A never-set title or subtitle is stored as null; because the key then exists,
        // onRestoreState restores null.
        outState.putString(TITLE, title);
        outState.putString(SUBTITLE, subtitle);
        outState.putBoolean(RETRY_BUTTON, retryVisible);
    }

}
