/*
 * Base dialog fragment that shows a fixed custom layout in a styled Dialog, sizes the dialog
 * window to a fraction of the screen width on every resume, and reports attach and detach to
 * CrashReport. Subclasses change the width only through getWidthRatioResId.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class BaseShopDialogFragment extends DialogFragment implements TaggableFragment {

    private FrameLayout croutonContainer;
    private LayoutInflater layoutInflater;

    /**
     * The resource must hold a decimal string, because onResume parses it with Float.parseFloat; a
     * non-numeric value throws NumberFormatException.
     */
    protected int getWidthRatioResId() {
        return R.string.dialog_default_width_ratio;
    }

    private static String TAG = BaseShopDialogFragment.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return TAG;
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by super is discarded; the returned one uses DialogFragmentStyle.
        super.onCreateDialog(savedInstanceState);
        return new Dialog(getActivity(), R.style.DialogFragmentStyle);
    }

    /**
     * Final, so subclasses cannot swap out base_custom_dialog as the root layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_custom_dialog, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CrashReport.detachFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a 1000-pixel-wide screen with a ratio string of 0.8 gives an 800-pixel-wide
        // dialog, and the height wraps its content.
        int width = getResources().getDisplayMetrics().widthPixels;
        float ratio = Float.parseFloat(getResources().getString(getWidthRatioResId()));
        getDialog().getWindow().setLayout((int) (width * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        croutonContainer = (FrameLayout) getView().findViewById(R.id.crouton_container);
    }
}
