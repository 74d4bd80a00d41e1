package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.R;

/**
 * Dialog to prevent any action on the activity while an operation is running
 */
public class HaltingOperationDialog extends CustomDialogFragment {
    public static final String TAG = HaltingOperationDialog.class.getSimpleName();

    private HaltingHandler handler;
    private int abortButtonRes;
    private int progressTitleRes;
    private int progressMessageRes;
    private int timeoutMillis;
    /**
     * Set while a delayed dismissal is queued on handler. onPause turns it into an immediate
     * dismissal.
     */
    private boolean autoDismissPending;
    private OnAbortListener abortListener;
    private long shownAtMillis;

    /**
     * Checks if the dialog has been properly attached
     *
     * @return true if the dialog is ready to be shown
     */
    private boolean isReadyToShow() {
        // All three resources stay 0 unless onAttach found a HaltingOperationDialogProvider
        // parent. Without one, the dialog dismisses itself as soon as its view is created.
        return progressTitleRes > 0 && abortButtonRes > 0 && progressMessageRes > 0;
    }

    public static HaltingOperationDialog newInstance() {
        return new HaltingOperationDialog();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created before the provider check, so scheduleDismiss and onPause always find a handler
        // once attached. It uses the looper of the thread running onAttach, which also runs the
        // delayed dismissal.
        handler = new HaltingHandler();
        Fragment fragment = getParentFragment();
        if (!(fragment instanceof HaltingOperationDialogProvider)) {
            return;
        }
        HaltingOperationDialogProvider provider = (HaltingOperationDialogProvider) fragment;
        progressTitleRes = provider.getProgressTitleRes();
        progressMessageRes = provider.getProgressMessageRes();
        abortButtonRes = provider.getAbortButtonRes();
        abortListener = provider.getAbortListener();
        // Negative timeouts are treated as 0.
        timeoutMillis = provider.getTimeout() <= 0 ? 0 : provider.getTimeout();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A queued dismissal is not left to fire after pause. Its callbacks are removed and the
        // dialog is dismissed now.
        if (autoDismissPending) {
            autoDismissPending = false;
            handler.removeCallbacksAndMessages(null);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isReadyToShow()) {
            dismiss();
            return;
        }

        addButtons(R.layout.halting_operation_button);
        setBody2(R.layout.halting_operation_dialog);
        setTitleRes(progressTitleRes);

        View fragmentView = getView();

        TextView textView = fragmentView.findViewById(R.id.progress_message);
        textView.setText(progressMessageRes);

        Button button = fragmentView.findViewById(R.id.button);
        button.setText(abortButtonRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismissNow();
                if (abortListener != null) {
                    abortListener.onAbort();
                }
            }
        });

        // Start point of the timeout measured in scheduleDismiss.
        shownAtMillis = System.currentTimeMillis();
    }

    /**
     * Dismisses the dialog after the timeout defined by the consumer of the dialog
     */
    public void scheduleDismiss() {
        long currentMillis = System.currentTimeMillis();
        // Example: shown at 10,000 ms with a 1,000 ms timeout. Called at 10,300 it posts a 700 ms
        // delay; at 11,200 it dismisses at once; at exactly 11,000 it posts with a 0 delay.
        if (shownAtMillis + timeoutMillis < currentMillis) {
            dismissNow();
        } else {
            autoDismissPending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            }, shownAtMillis + timeoutMillis - currentMillis);
        }
    }

    /**
     * Dismisses the dialog as soon as possible
     */
    public void dismissNow() {
        autoDismissPending = false;
        // Outside an attached, live activity only the pending flag is cleared and nothing is
        // dismissed.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismiss();
    }

    /**
     * Listener notified when the operation is aborted
     */
    public interface OnAbortListener {
        /**
         * Acts upon aborting the operation
         */
        public void onAbort();
    }

    /**
     * Interface that defines the configurations for the halting operation dialog
     */
    public interface HaltingOperationDialogProvider {
        /**
         * Gets the listener to trigger when the abortion button is pressed
         *
         * @return custom listener
         */
        public OnAbortListener getAbortListener();

        /**
         * Gets the dialog progress title
         *
         * @return string resource with the title
         */
        public int getProgressTitleRes();

        /**
         * Gets the progress message to show on the halting operation dialog
         *
         * @return string resource with the message
         */
        public int getProgressMessageRes();

        /**
         * Gets the button label respective to the abortion option
         *
         * @return string resource with the label
         */
        public int getAbortButtonRes();

        /**
         * Gets the minimum time the dialog stays shown before a scheduled dismissal
         *
         * @return timeout in millis
         */
        public int getTimeout();
    }

    /**
     * Handles no messages; used only to post the delayed dismissal.
     */
    private static class HaltingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }
}
