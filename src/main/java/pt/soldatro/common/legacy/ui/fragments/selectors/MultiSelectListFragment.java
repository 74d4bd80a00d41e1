/*
 * Multi-choice list picker. Items come from the paired VALUE_LIST and LABEL_LIST arguments.
 * Tapping an item toggles it in the adapter. The accept menu item returns the selected values as a
 * string list under RESULT, and close cancels. The selection survives recreation: onSaveState
 * stores the adapter's values, onRestoreState reads them back, and restoreSelection reapplies them
 * to the adapter.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.adapters.ListItem;
import pt.soldatro.common.legacy.ui.adapters.MultiSelectListAdapter;

public class MultiSelectListFragment extends GeneralSelectListFragment<String> {

    private static final String TAG = "MultiSelectListFragment";
    private MultiSelectListAdapter adapter;
    /**
     * Filled only by onRestoreState and held until restoreSelection passes it to the adapter.
     */
    private ArrayList selectedValues;

    public static Fragment newInstance() {
        return new MultiSelectListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created only when absent, so attaching again keeps the existing instance
        // and its selection.
        if (adapter == null) {
            adapter = new MultiSelectListAdapter(getActivity());
        }
    }

    @Override
    protected List buildItems(Bundle args) {
        // Keys and labels are paired by index, so LABEL_LIST needs at least as many entries as
        // VALUE_LIST; for example, [a,b] with [A,B] gives the items (a,A) and (b,B).
        ArrayList<String> keys = args.getStringArrayList("VALUE_LIST");
        ArrayList<String> values = args.getStringArrayList("LABEL_LIST");

        List<ListItem<String>> collection = new ArrayList<>(keys.size());
        for (int i = 0; i < keys.size(); i++)
            collection.add(new ListItem<>(keys.get(i), values.get(i)));

        return collection;
    }

    @Override
    protected void restoreSelection(Bundle args) {
        // Null when no state was restored, in which case the adapter's current selection is left
        // unchanged.
        if (this.selectedValues != null) {
            adapter.setSelectedValues(this.selectedValues);
        }
    }

    @Override
    protected void setItems(List items) {
        adapter.setItems(items);
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        this.selectedValues = savedInstanceState.getStringArrayList("SELECTED_PARAMETER");
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.multi_selection_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        adapter.toggleItem(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // handle close button
        if (itemId == R.id.close) {
            this.cancel();
            return true;

        // handle ok button
        } else if (itemId == R.id.accept) {
            // Returned to the calling activity as a string list in the RESULT extra of a RESULT_OK
            // intent.
            ArrayList result = adapter.getSelectedValues();

            Bundle selectedItem = new Bundle();
            selectedItem.putStringArrayList("RESULT", result);

            this.finishWithResult(selectedItem);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Written under the key onRestoreState reads, so toggled items come back after recreation.
        outState.putStringArrayList("SELECTED_PARAMETER", adapter.getSelectedValues());
    }
}
