/*
 * Lets the user tick several string options and returns the ticked values as an ArrayList under
 * RESULT when the accept menu item is pressed; close cancels instead. Options are rebuilt from the
 * parallel VALUE_LIST and LABEL_LIST arrays in the state bundle and handed to a
 * MultiChoiceAdapter. The previous selection is read before the superclass restore runs, because
 * that restore shows the items and then calls restoreSelection, which needs the saved values.
 */
package app.selection;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MultiChoiceAdapter;
import app.adapters.Option;
import pt.soldatro.common.R;

public class MultiSelectFragment extends ListSelectFragment<String> {

    private static final String TAG = MultiSelectFragment.class.getSimpleName();

    private MultiChoiceAdapter selectionList;
    private ArrayList<String> savedSelection;

    public static Fragment newInstance() {
        return new MultiSelectFragment();
    }

    public MultiSelectFragment() {
        this.selectionList = new MultiChoiceAdapter(getHostActivity());
    }

    /*
     * State methods
     */

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // Must come before super.restoreState, which loads the items and then calls
        // restoreSelection expecting savedSelection to be filled.
        savedSelection = savedInstanceState.getStringArrayList("SELECTED_PARAMETER");
        super.restoreState(savedInstanceState);
    }

    @Override
    protected List<Option<String>> loadItems(Bundle savedInstanceState) {

        ArrayList<String> valueArray = savedInstanceState.getStringArrayList("VALUE_LIST");
        ArrayList<String> labelArray = savedInstanceState.getStringArrayList("LABEL_LIST");
        // Values and labels are paired by index, so LABEL_LIST needs at least as many entries as
        // VALUE_LIST; values [a, b] with labels [A, B] give Option(a, A) and Option(b, B).
        List<Option<String>> items = new ArrayList<>(valueArray.size());

        for (int i = 0; i < valueArray.size(); i++) {
            items.add(new Option<>(valueArray.get(i), labelArray.get(i)));
        }

        return items;
    }

    @Override
    protected void restoreSelection(Bundle savedInstanceState) {

        if (savedSelection != null) {
            selectionList.setSelectedValues(savedSelection);
        }
    }

    @Override
    protected void showItems(List<Option<String>> items) {
        selectionList.setItems(items);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void saveState(Bundle outState) {
        // Stores the checked values under the key that restoreState reads them from.
        outState.putStringArrayList("SELECTED_PARAMETER", selectionList.getSelectedValues());
    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.multi_selection_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
     * User interaction methods
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A click only flips the item's check state; nothing is returned until accept is pressed.
        selectionList.toggleItem(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.close) {
            cancel();
            return true;
        }

        if (itemId == R.id.accept) {

            // Whatever values are checked at this moment become the result.
            ArrayList<String> valueList = selectionList.getSelectedValues();
            Bundle resultData = new Bundle();
            resultData.putStringArrayList("RESULT", valueList);

            finishWithResult(resultData);

            return true;
        }

        // Other items fall through to ListSelectFragment, which cancels on home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

}
