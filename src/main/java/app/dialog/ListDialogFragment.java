package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A dialog whose body is a list: the subclass gives the adapter and handles the item clicks.
 */
public abstract class ListDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

  protected abstract ListAdapter createListAdapter();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ListView list = new ListView(requireContext());
    list.setAdapter(createListAdapter());
    list.setOnItemClickListener(this);
    ViewGroup body = getBodyContainer();
    body.removeAllViews();
    body.addView(list);
  }
}
