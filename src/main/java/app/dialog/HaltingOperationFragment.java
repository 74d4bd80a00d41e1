/*
 * Shows a dialog with a title, a message and one button, all read in onAttach from a parent
 * fragment that implements Host, and closes it either at once or after a minimum display time.
 * onViewCreated records the start time, and dismissAfterDelay compares against it to choose
 * between closing now and posting a delayed close on the handler. The pending flag is shared by
 * dismissAfterDelay, dismissNow and onPause, and marks a delayed close that is still waiting;
 * onPause turns such a close into an immediate one.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pt.soldatro.common.R;

public class HaltingOperationFragment extends BaseDialogFragment
{
    public interface HaltingCallback
    {
        void onFinished();
    }

    public interface Host
    {
        int getTitleRes();
        int getMessageRes();
        int getButtonRes();
        HaltingCallback getCallback();
        int getDelayMillis();
    }

    /**
     * Handler whose queue carries the delayed dismiss runnable; onPause clears that queue with
     * removeCallbacksAndMessages.
     */
    private static class TimeoutHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {

        }
    }

    public static final String TAG = HaltingOperationFragment.class.getSimpleName();

    private int titleRes;
    private int messageRes;
    private int buttonRes;
    private int delayMillis;
    private long startTime;
    private boolean pending;
    private HaltingCallback callback;
    private TimeoutHandler handler;

    /**
     * Resource IDs stay zero when the parent is not a Host, so this is false and onViewCreated
     * dismisses without building any views.
     */
    private boolean isConfigured() { return titleRes > 0 && buttonRes > 0 && messageRes > 0; }

    public static HaltingOperationFragment newInstance()
    {
        return new HaltingOperationFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        handler = new TimeoutHandler();
        Fragment fragment = getParentFragment();
        if (fragment instanceof Host)
        {
            Host host = (Host) fragment;
            titleRes = host.getTitleRes();
            messageRes = host.getMessageRes();
            buttonRes = host.getButtonRes();
            callback = host.getCallback();
            // A negative or zero delay becomes 0, so dismissAfterDelay never measures against a
            // negative minimum.
            delayMillis = host.getDelayMillis() > 0 ? host.getDelayMillis() : 0;
        }
    }

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    public void dismissNow()
    {
        // Cleared before the early returns so that onPause will not dismiss a second time, even
        // when this method exits without dismissing.
        pending = false;

        if (!isAdded()) return;
        if (getHostActivity() == null) return;
        if (!getHostActivity().isFinishing()) dismissDialog();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (pending)
        {
            pending = false;
            handler.removeCallbacksAndMessages(null);
            dismissDialog();
        }
    }

    public void dismissAfterDelay()
    {
        long now = System.currentTimeMillis();
        // Example: with startTime 1000 and delayMillis 500, a call at now 1200 posts a close 300
        // ms later, and a call at 1600 closes at once. Before the view is created startTime is 0,
        // so the close is immediate.
        if (startTime + delayMillis < now)
        {
            // stop immediately if the delay is already elapsed
            dismissNow();
        }
        else
        {
            // otherwise set a delay
            pending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            }, startTime + delayMillis - now);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (!isConfigured())
        {
            dismissDialog();
            return;
        }

        addButtons(R.layout.halting_operation_button);
        inflateBody(R.layout.halting_operation_dialog);

        setTitleRes(titleRes);
        View v = getView();
        ((TextView) v.findViewById(R.id.progress_message)).setText(messageRes);
        Button cancelButton = (Button) v.findViewById(R.id.button);
        cancelButton.setText(buttonRes);
        // Closes at once, skipping any remaining delay, then notifies the host's callback if there
        // is one.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissNow();
                if (callback != null) callback.onFinished();
            }
        });

        // Set last, once the views are ready, as the reference point for dismissAfterDelay's
        // minimum display time.
        startTime = System.currentTimeMillis();
    }
}
