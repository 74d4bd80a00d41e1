/*
 * Single-choice list picker. Items come from the paired VALUE_LIST and LABEL_LIST arguments.
 * Tapping an item immediately finishes with that item's value under RESULT. getAdapter creates the
 * adapter lazily, so every caller works with one instance. The selection is saved and restored
 * under SELECTED_VALUE, and restoreSelection can also apply a value passed in the arguments.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.common.legacy.ui.adapters.ListItem;
import pt.soldatro.common.legacy.ui.adapters.SingleSelectListAdapter;

public class SingleSelectListFragment extends GeneralSelectListFragment<String> {

    private static final String TAG = "SingleSelectListFragment";
    private SingleSelectListAdapter adapter;

    public static Fragment newInstance() {
        return new SingleSelectListFragment();
    }

    @Override
    protected List buildItems(Bundle args) {
        // Codes and labels are paired by index, so LABEL_LIST needs at least as many entries as
        // VALUE_LIST.
        ArrayList<String> codeList = args.getStringArrayList("VALUE_LIST");
        ArrayList<String> labelList = args.getStringArrayList("LABEL_LIST");

        List<ListItem<String>> collection = new ArrayList<>(codeList.size());
        for (int i = 0; i < codeList.size(); i++)
            collection.add(new ListItem<>(codeList.get(i), labelList.get(i)));

        return collection;
    }

    @Override
    protected void restoreSelection(Bundle args) {
        String selectedValue = args.getString("SELECTED_VALUE");
        // Without SELECTED_VALUE in the arguments, no item starts out selected.
        if (selectedValue != null) {
            getAdapter().setSelectedValue(selectedValue);
        }
    }

    @Override
    protected void setItems(List items) {
        getAdapter().setItems(items);
    }


    @Override
    public SingleSelectListAdapter getAdapter() {
        // Lazy creation lets restore, setItems and click handling run in any order and still share
        // one adapter.
        if (adapter == null) {
            adapter = new SingleSelectListAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // The saved value is passed even when it is null.
        getAdapter().setSelectedValue(savedInstanceState.getString("SELECTED_VALUE"));
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Bundle selectedItem = new Bundle();
        // The returned value is taken from the adapter item at the tapped position, so it reflects
        // the list as currently set.
        selectedItem.putString("RESULT", (String) getAdapter().getItem(position).getValue());
        this.finishWithResult(selectedItem);
    }

    @Override
    public void onSaveState(Bundle outState) {
        outState.putString("SELECTED_VALUE", (String) getAdapter().getSelectedValue());
    }
}
