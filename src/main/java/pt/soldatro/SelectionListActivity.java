/*
 * Builds launch intents for a screen that hosts one selection fragment, and chooses that fragment
 * from the request code in the arguments when the screen starts. The factory methods put a title,
 * request code 1, the selected value and a prefetch type name into a bundle stored under
 * "EXTRAS_ARGUMENTS". createFragment reads the arguments returned by getArguments and hands the
 * same bundle to the chosen fragment.
 */
package pt.soldatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import account.data.ConfigSyncManager;

import app.filters.ui.FiltersFragment;
import app.selection.CategorySelectFragment;
import app.selection.MultiSelectFragment;
import app.selection.RegionSelectFragment;
import app.selection.SingleSelectFragment;
import app.ui4.BaseSingleFragmentActivity;

import pt.soldatro.common.R;

public class SelectionListActivity extends BaseSingleFragmentActivity {

    public static final String ACTIONBAR_TITLE_KEY = "ACTIONBAR_TITLE";
    public static final String SELECTED_VALUE_KEY = "SELECTED_VALUE";
    public static final String ENDPOINT_TYPE_KEY = "ENDPOINT_TYPE";
    public static final String REQUEST_CODE_KEY = "REQUEST_CODE";

    /**
     * Both factories set request code 1, so createFragment shows the category picker; they differ
     * only in the prefetch type stored under ENDPOINT_TYPE_KEY.
     */
    public static Intent createInsertCategoriesIntent(Context context, String selectedValue) {
        Intent intent = new Intent(context, SelectionListActivity.class);
        Bundle args = new Bundle();
        args.putString(ACTIONBAR_TITLE_KEY, context.getString(R.string.action_category_picker));
        args.putInt(REQUEST_CODE_KEY, 1);
        args.putString(SELECTED_VALUE_KEY, selectedValue);
        // Stores the enum constant's name as a plain string, for example "INSERT_CATEGORIES", so
        // the receiver reads it back with getString.
        args.putString(ENDPOINT_TYPE_KEY, ConfigSyncManager.PrefetchType.INSERT_CATEGORIES.name());
        intent.putExtra("EXTRAS_ARGUMENTS", args);
        return intent;
    }

    public static Intent createSearchCategoriesIntent(Context context, String selectedValue) {
        Intent intent = new Intent(context, SelectionListActivity.class);
        Bundle args = new Bundle();
        args.putString(ACTIONBAR_TITLE_KEY, context.getString(R.string.action_category_picker));
        args.putInt(REQUEST_CODE_KEY, 1);
        args.putString(SELECTED_VALUE_KEY, selectedValue);
        args.putString(ENDPOINT_TYPE_KEY, ConfigSyncManager.PrefetchType.SEARCH_CATEGORIES.name());
        intent.putExtra("EXTRAS_ARGUMENTS", args);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for the entering screen means it has no animation, while this screen slides
        // down as it leaves.
        overridePendingTransition(0, com.oblera.scm.nextgenapp.R.anim.slide_out_down);
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = getArguments();
        // Without arguments there is no request code to choose from, so no fragment is returned.
        if (args == null) {
            return null;
        }

        Fragment fragment;
        switch (args.getInt(REQUEST_CODE_KEY)) {
            case 1:
                fragment = CategorySelectFragment.newInstance();
                break;
            case 2:
                fragment = RegionSelectFragment.newInstance();
                break;
            case 3:
                fragment = FiltersFragment.newInstance();
                break;
            case 4:
                fragment = MultiSelectFragment.newInstance();
                break;
            case 5:
                fragment = SingleSelectFragment.newInstance();
                break;
            default:
                // Any request code outside 1 to 5 throws at start-up instead of showing an empty
                // screen.
                throw new RuntimeException("Unknown listType: " + args.getInt(REQUEST_CODE_KEY));
        }

        // Hands on the whole arguments bundle, so the fragment can read the title, selected value
        // and endpoint type keys.
        fragment.setArguments(getArguments());
        return fragment;
    }
}
