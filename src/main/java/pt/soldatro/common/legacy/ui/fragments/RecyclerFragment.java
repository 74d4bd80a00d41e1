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

import app.adapters.HeaderFooterAdapter;
import pt.soldatro.common.R;

/**
 * A class that displays a {@link RecyclerView}.
 *
 * The default layout will show the recycler view vertically.
 *
 * The layout must include a {@link ViewSwitcher} that uses the ids:
 * {@code R.id.recycler_view} - a {@link RecyclerView} on the "content" screen.
 *
 * {@code R.id.progress_wheel} - a {@link ProgressWheel} on the "progress" screen.
 *
 * {@code R.id.view_switch} - the {@link ViewSwitcher} that contains the
 * {@code R.id.recycler_view} and the {@link ProgressWheel}
 *
 */
public abstract class RecyclerFragment extends BaseFragment {

    protected RecyclerFragment() {
    }

    /**
     * Child 0 of the switcher is the list and child 1 is progress. A call with the value already
     * shown does nothing.
     */
    private void setDisplayedContent(boolean content, boolean animate) {

        if (loaded == content)
            return;

        loaded = content;

        if (loaded) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
            progressWheel.spin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must hold the recycler_view, view_switch and progress_wheel ids read in
        // onViewCreated.
        return inflater.inflate(pt.soldatro.common.R.layout.recycler_view_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(pt.soldatro.common.R.id.recycler_view);
        viewSwitcher  = (ViewSwitcher) view.findViewById(pt.soldatro.common.R.id.view_switch);
        progressWheel = (ProgressWheel) view.findViewById(pt.soldatro.common.R.id.progress_wheel);
        // Each new view gets a new layout manager, because the previous one belongs to the
        // destroyed RecyclerView.
        layoutManager = new LinearLayoutManager(getHostActivity());

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView .setLayoutManager(layoutManager);
        // The adapter may still be null here. setAdapter attaches it later.
        recyclerView.setAdapter(adapter);

        // A new view starts on the list child, so loaded is reset to match.
        loaded = true;
    }

    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Works before or after the view exists. Before it, onViewCreated attaches the stored adapter.
     */
    public void setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
        if(recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    /**
     * true shows the list, false shows progress.
     */
    public void showContent(boolean content) {
        setDisplayedContent(content, true);
    }

    public void showProgress(boolean content) {
        setDisplayedContent(content, false);
    }

    ///// Members
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;

    private boolean loaded;
    private ViewSwitcher viewSwitcher;
    private HeaderFooterAdapter adapter;
    private ProgressWheel progressWheel;

}
