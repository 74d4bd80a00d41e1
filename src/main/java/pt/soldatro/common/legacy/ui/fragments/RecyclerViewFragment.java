/*
 * Base fragment that inflates a RecyclerView inside a ViewSwitcher with a progress wheel, and
 * wires it to a vertical LinearLayoutManager, a default item animator and a HeaderAdapter.
 * setAdapter can be called before or after view creation: the adapter is stored and applied right
 * away if the RecyclerView exists, or later in onViewCreated.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.adapters.HeaderAdapter;

public abstract class RecyclerViewFragment extends StatefulFragment {

    protected RecyclerView recyclerView;

    private ViewSwitcher viewSwitcher;

    private ProgressWheel progressWheel;

    private boolean contentShown;

    private HeaderAdapter adapter;

    protected LinearLayoutManager layoutManager;

    /**
     * Child 0 of the switcher is the content and child 1 is the progress wheel, which is started
     * when shown. A call that matches the current contentShown value returns early.
     */
    private void switchView(boolean shown, boolean animate) {
        if (contentShown == shown) {
            return;
        }

        this.contentShown = shown;

        if (shown) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
            progressWheel.spin();
        }
    }

    protected RecyclerViewFragment() {
    }

    public HeaderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(HeaderAdapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void showContent(boolean shown) {
        switchView(shown, true);
    }

    public void showProgress(boolean shown) {
        switchView(shown, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The layout must provide recycler_view, view_switch and progress_wheel. The adapter
        // applied here may still be null if setAdapter has not been called yet.
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        viewSwitcher = (ViewSwitcher) v.findViewById(R.id.view_switch);
        progressWheel = (ProgressWheel) v.findViewById(R.id.progress_wheel);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Marks content as shown, so the first switch to the content child is a no-op and a switch
        // away from it takes effect.
        contentShown = true;
    }
}
