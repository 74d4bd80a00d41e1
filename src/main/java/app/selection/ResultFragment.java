/*
 * Base for the selection screens that end their host activity with a result. cancel sets
 * RESULT_CANCELED, and finishWithResult wraps a bundle in an intent sent with RESULT_OK. Both then
 * finish the activity with a slide-down exit animation. The class also holds the endpoint type and
 * action bar title used by subclasses and restores them from state.
 */
package app.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import account.data.ConfigSyncManager;
import pt.soldatro.common.R;

public abstract class ResultFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    protected ConfigSyncManager.PrefetchType endpointType;
    protected String actionBarTitle;

    /*
     * Control methods
     */

    private void finishWithTransition() {
        Activity activity = getHostActivity();
        activity.finish();
        // Called right after finish so the closing screen slides down with no enter animation.
        activity.overridePendingTransition(0, R.anim.slide_out_down);
    }

    /*
     * State methods
     */

    @Override
    public void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState.containsKey("ENDPOINT_TYPE")) {
            // valueOf throws if the stored name does not match a PrefetchType constant.
            endpointType = ConfigSyncManager.PrefetchType.valueOf(savedInstanceState.getString("ENDPOINT_TYPE"));
        }

        if (savedInstanceState.containsKey("ACTIONBAR_TITLE")) {
            actionBarTitle = savedInstanceState.getString("ACTIONBAR_TITLE");
        }
    }

    @Override
    public void saveState(Bundle outState) {

        outState.putString("ACTIONBAR_TITLE", actionBarTitle);
    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*
     * User interaction methods
     */

    protected void cancel() {
        Activity activity = getHostActivity();
        activity.setResult(Activity.RESULT_CANCELED);
        finishWithTransition();
    }

    protected void finishWithResult(Bundle resultData) {

        Intent returnIntent = new Intent();
        // The caller's bundle keys, such as RESULT, become the extras of the returned intent.
        returnIntent.putExtras(resultData);
        Activity activity = getHostActivity();
        activity.setResult(Activity.RESULT_OK, returnIntent);

        finishWithTransition();
    }

}
