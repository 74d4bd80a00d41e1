/*
 * Shows a titled message with up to two buttons, ok and cancel, chosen by a bit mask given to
 * newInstance. Both buttons dismiss the dialog unless a caller replaces their listeners.
 * setOkListener and setCancelListener take effect at once if the view exists. The label setters
 * only apply if called before the view is created, since labels are read in onViewCreated.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pt.soldatro.common.R;

public class InfoDialogFragment extends CustomDialogFragment {
    public static final String TAG = InfoDialogFragment.class.getSimpleName();
    Button okButton;
    Button cancelButton;
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    /**
     * Read only in onViewCreated, so setOkLabel must be called before the view is created to
     * change the shown text.
     */
    private int okLabelRes = R.string.button_ok;
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private int cancelLabelRes = R.string.button_cancel;

    public static InfoDialogFragment newInstance(String title, String message, int buttons) {
        InfoDialogFragment instance = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("buttons", buttons);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        addButtons(R.layout.dialog_info_buttons);
        setBody2(R.layout.dialog_info_body);
        setTitle(title);
        View fragmentView = getView();
        TextView text = fragmentView.findViewById(R.id.info_text);
        text.setText(message);

        okButton = fragmentView.findViewById(R.id.ok);
        okButton.setText(okLabelRes);

        // A listener set before the view existed is applied here.
        okButton.setOnClickListener(okListener);

        cancelButton = fragmentView.findViewById(R.id.cancel);
        cancelButton.setText(cancelLabelRes);

        cancelButton.setOnClickListener(cancelListener);

        // Bit flags: 1 shows the ok button, 2 shows the cancel button
        int buttons = getArguments().getInt("buttons");

        // Example: buttons 3 keeps both (3 & 1 and 3 & 2 are non-zero), 1 hides cancel, 2 hides
        // ok, and 0 hides both.
        if ((buttons & 1) != 0) {
            if (okListener == null) {
                okButton.setOnClickListener(okListener);
            }
        } else {
            okButton.setVisibility(View.GONE);
        }

        if ((buttons & 2) != 0) {
            if (cancelListener == null) {
                cancelButton.setOnClickListener(cancelListener);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        // Before the view exists only the field is stored, and onViewCreated applies it later.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
    }

    /**
     * Only stores the resource; the text is set in onViewCreated.
     */
    public void setCancelLabel(int cancelLabel) {
        this.cancelLabelRes = cancelLabel;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        if (okButton != null) {
            okButton.setOnClickListener(okListener);
        }
    }

    /**
     * Only stores the resource; a button already shown keeps its current text.
     */
    public void setOkLabel(int okLabel) {
        this.okLabelRes = okLabel;
    }
}
