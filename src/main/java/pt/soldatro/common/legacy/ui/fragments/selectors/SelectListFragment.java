/*
 * Base for picker screens that run in their own activity. It ends that activity with
 * RESULT_CANCELED, or with RESULT_OK and the given extras, and always plays the slide-down exit
 * animation. It also carries the action bar title and the metadata type, restoring each from state
 * when its key is present and saving the title.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import pt.soldatro.common.R;
import pt.soldatro.legacy.backend.managers.ConfigManager;

public abstract class SelectListFragment extends AnimatedRecyclerViewFragment implements AdapterView.OnItemClickListener {

    protected String actionBarTitle;
    protected ConfigManager.MetaDataType metaDataType;

    private void finishWithTransition() {
        Activity activity = getActivity();

        activity.finish();
        // Called right after finish: 0 means no enter animation for the screen underneath, and
        // slide_out_down animates this screen away.
        activity.overridePendingTransition(0, R.anim.slide_out_down);
    }

    protected void cancel() {
        // The result is set before finishing so that it is delivered to the activity that started
        // the picker.
        getActivity().setResult(Activity.RESULT_CANCELED);

        this.finishWithTransition();
    }

    protected void finishWithResult(Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);

        getActivity().setResult(Activity.RESULT_OK, intent);

        this.finishWithTransition();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("ENDPOINT_TYPE")) {
            // valueOf only accepts a stored string that exactly matches a MetaDataType constant
            // name.
            metaDataType = ConfigManager.MetaDataType.valueOf(savedInstanceState.getString("ENDPOINT_TYPE"));
        }

        if (savedInstanceState.containsKey("ACTIONBAR_TITLE")) {
            actionBarTitle = savedInstanceState.getString("ACTIONBAR_TITLE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle outState) {
        outState.putString("ACTIONBAR_TITLE", actionBarTitle);
    }
}
