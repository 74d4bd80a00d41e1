/*
 * Base for dialogs built on one shared frame with title, body and buttons areas, which subclasses
 * fill after calling super.onViewCreated. Until then the body shows a loading spinner. Every
 * resume resizes the window to a fraction of the screen width read from a string resource. The
 * helpers look up views through getView and inflate with the inflater saved in onCreate, so they
 * work only once the view exists.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class CustomDialogFragment extends DialogFragment implements TaggableFragment {

    private FrameLayout croutonContainer;
    private LayoutInflater layoutInflater;

    public ViewGroup getButtonsContainer() {
        return (ViewGroup) getView().findViewById(R.id.dialog_buttons);
    }

    protected int getWidthRatioResId() {
        return R.string.dialog_default_width_ratio;
    }

    private static String TAG = CustomDialogFragment.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public ViewGroup getBodyContainer() {
        return (ViewGroup) getView().findViewById(R.id.dialog_body);
    }

    public LayoutInflater getInflater() {
        return layoutInflater;
    }

    // Replaces the body container itself with the inflated layout, keeping its position in the parent.
    public View replaceBody(int newLayoutRes) {
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.dialog_body);

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // The new view takes the old container's index, so its siblings keep their order; a later
        // setBody2 or replaceBody finds it only if the new layout itself has the dialog_body id.
        ViewGroup parent = (ViewGroup) container.getParent();
        int index = parent.indexOfChild(container);
        parent.removeView(container);
        // Inflated unattached and then added, so the view gets layout params from the parent and
        // lands at the saved index.
        View newContainer = layoutInflater.inflate(newLayoutRes, parent, false);
        parent.addView(newContainer, index);
        return newContainer;
    }

    /**
     * Appends without clearing anything, so calling it twice shows both button sets.
     */
    public void addButtons(int newLayoutRes) {
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.dialog_buttons);
        layoutInflater.inflate(newLayoutRes, container, true);
    }

    public View setBody2(int newLayoutRes) {
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.dialog_body);

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // With attachToRoot true, inflate returns the body container, not the inflated layout.
        return layoutInflater.inflate(newLayoutRes, container, true);
    }

    public void setTitleRes(int title) {
        TextView titleLabel = (TextView) getView().findViewById(R.id.dialog_title);
        titleLabel.setText(title);
    }

    public void setTitle(String title) {
        ((TextView) getView().findViewById(R.id.dialog_title)).setText(title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        CrashReport.attachFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CrashReport.detachFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The ratio string must parse as a float; 0.9 on a 1200-pixel-wide screen, for example,
        // gives a 1080-pixel-wide window.
        float ratio = Float.parseFloat(getResources().getString(getWidthRatioResId()));
        getDialog().getWindow().setLayout((int) (width * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner fills the body until a subclass replaces it with setBody2.
        setBody2(R.layout.loading_spinner);
        croutonContainer = (FrameLayout) getView().findViewById(R.id.crouton_container);
    }
}
