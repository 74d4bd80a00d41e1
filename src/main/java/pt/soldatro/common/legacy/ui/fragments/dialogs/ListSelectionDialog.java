/*
 * Replaces the custom dialog's body with a ListView. A subclass supplies the adapter, and the
 * list's clicks reach the dialog itself as its OnItemClickListener.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Custom dialog whose body is a list: subclasses give the adapter and handle the item clicks.
 */
public abstract class ListSelectionDialog extends CustomDialogFragment implements AdapterView.OnItemClickListener {

    protected abstract ListAdapter createListAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = new ListView(getActivity());
        list.setAdapter(createListAdapter());
        list.setOnItemClickListener(this);
        ViewGroup body = getBodyContainer();
        // Clearing first leaves the list as the body's only child.
        body.removeAllViews();
        body.addView(list);
    }
}
