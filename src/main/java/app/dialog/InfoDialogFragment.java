/*
 * Shows a text dialog with up to two buttons, OK and cancel, picked by a bit mask passed through
 * the newInstance arguments. Both buttons dismiss the dialog unless the caller replaces their
 * listeners. The listener setters store the listener and also attach it right away when the button
 * already exists. The text resources are read only in onViewCreated, so they take effect only if
 * set before that call.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pt.soldatro.common.R;

public class InfoDialogFragment extends BaseDialogFragment {

    public final static String TAG = InfoDialogFragment.class.getSimpleName();

    /**
     * Defaults that apply unless setOkTextRes or setCancelTextRes is called before the view is
     * built.
     */
    private int okTextRes = R.string.button_ok;
    private int cancelTextRes = R.string.button_cancel;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    Button okButton;
    Button cancelButton;

    /**
     * The default listeners only dismiss, so a dialog with no custom listeners still closes on
     * either button.
     */
    public InfoDialogFragment()
    {
        okListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        };

        cancelListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        };
    }

    /**
     * buttons is a bit mask: 1 shows OK and 2 shows cancel, so 3 shows both and 0 shows neither.
     */
    public static InfoDialogFragment newInstance(String title, String text, int buttons)
    {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", text);
        args.putInt("buttons", buttons);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCancelListener(View.OnClickListener listener)
    {
        this.cancelListener = listener;
        if (cancelButton != null) cancelButton.setOnClickListener(listener);
    }

    public void setCancelTextRes(int textRes)
    {
        this.cancelTextRes = textRes;
    }

    public void setOkListener(View.OnClickListener listener)
    {
        this.okListener = listener;
        if (okButton != null) okButton.setOnClickListener(listener);
    }

    public void setOkTextRes(int textRes)
    {
        this.okTextRes = textRes;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Arguments exist only when the fragment is built through newInstance; a fragment made
        // with the bare constructor has none here.
        String title = getArguments().getString("title");
        String text = getArguments().getString("message");

        addButtons(R.layout.dialog_info_buttons);
        inflateBody(R.layout.dialog_info_body);

        setTitle(title);
        View v = getView();
        ((TextView) v.findViewById(R.id.info_text)).setText(text);

        okButton = (Button) v.findViewById(R.id.ok);
        okButton.setText(okTextRes);
        okButton.setOnClickListener(okListener);

        cancelButton = (Button) v.findViewById(R.id.cancel);
        cancelButton.setText(cancelTextRes);
        cancelButton.setOnClickListener(cancelListener);

        int buttons = getArguments().getInt("buttons");
        // Example: buttons 2 gives (2 & 1) == 0, which hides OK, while (2 & 2) != 0 keeps cancel
        // visible.
        if ((buttons & 1) == 0)
            okButton.setVisibility(View.GONE);
        else if (okListener == null)
            okButton.setOnClickListener(okListener);
        if ((buttons & 2) == 0)
            cancelButton.setVisibility(View.GONE);
        else if (cancelListener == null)
            cancelButton.setOnClickListener(cancelListener);
    }
}
