/*
 * Shows a list of string options and returns the model of the tapped one under RESULT, finishing
 * on the first tap with no confirm step. Options are rebuilt from the VALUE_LIST and LABEL_LIST
 * arrays in the state bundle and handed to a TextListAdapter. The adapter's current selection is
 * kept under SELECTED_VALUE across recreation and reapplied after the items are shown.
 */
package app.selection;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.adapters.Option;
import app.adapters.TextListAdapter;

public class SingleSelectFragment extends ListSelectFragment<String> {

    private static final String TAG = SingleSelectFragment.class.getSimpleName();

    private TextListAdapter singleList;

    public static Fragment newInstance() {
        return new SingleSelectFragment();
    }

    public SingleSelectFragment() {
        singleList = new TextListAdapter(getHostActivity());
    }

    /*
     * State methods
     */

    @Override
    protected List<Option<String>> loadItems(Bundle savedInstanceState) {

        ArrayList<String> valueArray = savedInstanceState.getStringArrayList("VALUE_LIST");
        ArrayList<String> labelArray = savedInstanceState.getStringArrayList("LABEL_LIST");

        // Pairs values and labels by index; LABEL_LIST must have at least as many entries as
        // VALUE_LIST or the get call throws.
        List<Option<String>> items = new ArrayList<>(valueArray.size());

        for (int i = 0; i < valueArray.size(); i++) {
            items.add(new Option<>(valueArray.get(i), labelArray.get(i)));
        }

        return items;
    }

    @Override
    protected void restoreSelection(Bundle savedInstanceState) {

        String selectedValue = savedInstanceState.getString("SELECTED_VALUE");
        // A missing key yields null, which leaves the adapter without a restored selection.
        if (selectedValue != null) {
            singleList.setSelection(selectedValue);
        }
    }

    @Override
    protected void showItems(List<Option<String>> items) {
        singleList.setItems(items);
    }

    @Override
    public TextListAdapter getAdapter() {
        return singleList;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString("SELECTED_VALUE", singleList.getSelection());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The option at the tapped position supplies the model returned under RESULT, ending the
        // screen at once.
        Option<String> item = singleList.getItem(position);
        Bundle data = new Bundle();
        data.putString("RESULT", item.getModel());
        finishWithResult(data);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

}
