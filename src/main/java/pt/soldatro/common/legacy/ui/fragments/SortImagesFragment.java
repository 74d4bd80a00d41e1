/*
 * Shows an ordered list of AdImageData as draggable grid tiles and lets the user reorder them or
 * drag them out. The validate menu item returns the result to the host activity as a Bundle that
 * maps each image URI to its final index. Images come from the saved state Bundle first and
 * otherwise from the fragment arguments. Every move or removal changes the images list in place
 * and sets edited. onSaveState writes both out, so a recreated fragment rebuilds its tiles in the
 * edited order. onCreateView builds the grid and its listeners before onViewCreated fills it.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.listeners.OnRearrangeListener;
import pt.soldatro.common.legacy.ui.views.DraggableGridView;
import pt.soldatro.core.utils.ImageLoader;
import pt.soldatro.legacy.ArgumentKeys;
import pt.soldatro.legacy.models.internal.AdImageData;
import pt.soldatro.uicomponents.models.image.ImageInterface;

public class SortImagesFragment extends StatefulFragment {

    private static final String TAG;

    static {
        TAG = "SortImagesFragment";
    }

    private DraggableGridView gridView;
    /**
     * Untyped list of AdImageData parcelables; it stays null when neither the state nor the
     * arguments hold images.
     */
    private ArrayList images;
    private boolean edited = false;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.image_sort_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_insert_sort_images_fragment, container, false);
        gridView = (DraggableGridView) view.findViewById(R.id.grid_view);
        gridView.setCenterChildrenInGrid(true);
        this.setupListeners();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Puts the URI-to-index bundle into the result intent, sets RESULT_OK and finishes the
        // host activity. Any other item goes to the superclass.
        if (item.getItemId() == R.id.action_validate) {
            Intent i = new Intent();
            Bundle b = getImagesBundle();
            if (b != null) {
                i.putExtra(ArgumentKeys.Fragments.SORTED_IMAGES, b);
            }
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadImages();
    }

    @Override
    public void onRestoreState(Bundle state) {
        // edited is changed only when the key is present, so its default of true is never used.
        if (state.containsKey("has_been_edited")) {
            this.edited = state.getBoolean("has_been_edited", true);
        }
    }

    @Override
    public void onSaveState(Bundle saveState) {
        saveState.putBoolean("has_been_edited", edited);

        // save current order of images
        saveState.putParcelableArrayList(ArgumentKeys.Fragments.IMAGES, images);
    }

    private void setupListeners() {
        // Each callback edits only the images list; the order kept there is what gets saved and
        // returned.
        gridView.setOnRearrangeListener(new OnRearrangeListener() {
            @Override
            public void onItemMoved(int a, int b) {
                // The insert index refers to the list after the removal. Example: [A,B,C] moved
                // from 0 to 2 removes A to give [B,C], then inserts at 2 to give [B,C,A].
                AdImageData v = (AdImageData) images.remove(a);
                images.add(b, v);

                if (!edited) {
                    edited = true;
                }
            }

            @Override
            public void onDragStateChanged(boolean state, int position) {
                // Only a true drag state removes the item at that position; false leaves the list
                // unchanged.
                if (state) {
                    // delete item
                    images.remove(position);

                    if (!edited) {
                        edited = true;
                    }
                }
            }
        });
        gridView.setOnItemClickListener((adapterView, view, i, l) -> onGridItemClick(adapterView, view, i, l));
    }

    private static void onGridItemClick(AdapterView parent, View v, int pos, long id) {
    }

    public Bundle getImagesBundle() {
        // maps each image URI to its position in the bundle
        return buildImagesBundle();
    }

    private Bundle buildImagesBundle() {
        Bundle b = new Bundle();
        // Example: URIs u1 and u2 in that order give {u1:0, u2:1}. An empty list gives an empty
        // bundle, and a repeated URI keeps only its last index.
        for (int i = 0 ; i < images.size(); i++) {
            AdImageData image = (AdImageData) images.get(i);
            int key = i;
            b.putInt(image.getUri(), key);
        }
        return b;
    }

    private void loadImages() {
        // images may have been retrieved from state
        if (this.getState().containsKey(ArgumentKeys.Fragments.IMAGES)) {
            this.images = this.getState().getParcelableArrayList(ArgumentKeys.Fragments.IMAGES);
        } else if (this.getArguments().containsKey(ArgumentKeys.Fragments.IMAGES)) {
            this.images = this.getArguments().getParcelableArrayList(ArgumentKeys.Fragments.IMAGES);
        }

        if (this.images != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());

            for (int i = 0; i < images.size(); i++) {
                View view = layoutInflater.inflate(R.layout.grid_item_drag, null, false);
                this.bindGridItem(view, (AdImageData) images.get(i), i);
                gridView.addView(view);
            }
        }
    }

    private void bindGridItem(View view, AdImageData image, int index) {
        ImageView imageView = (ImageView) view.findViewById(R.id.drag_image);

        this.sizeGridItem(view);

        // A non-empty generated URI from the image's state is preferred over the image's own URI.
        String uri = null;
        if (image != null && image.getState() != null && !TextUtils.isEmpty(image.getState().getGeneratedUri())) {
            uri = image.getState().getGeneratedUri();
        } else if (image != null && !TextUtils.isEmpty(image.getUri())) {
            uri = image.getUri();
        }

        // An image is loaded when there is a URI and either no state or a status other than 0.
        // Status 0 with a URI shows the broken-image drawable, and with no URI the tile keeps its
        // inflated image.
        if (!TextUtils.isEmpty(uri) && (image.getState() == null || image.getState().getStatus() != 0)) {
            // if no error, just load the image
            ImageInterface imageLoader = ImageLoader.Companion.getInstance(requireContext());
            if (imageLoader != null) {
                imageLoader.loadImage(uri, imageView);
            }
        } else if (!TextUtils.isEmpty(uri)) {
            // error state
            imageView.setImageResource(R.drawable.ic_broken_image);
        }
    }

    private void sizeGridItem(View view) {
        // The context must be an Activity, because the screen size comes from its window manager.
        int columns = getContext().getResources().getInteger(R.integer.image_sort_column_count);
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Example: a 1080 px screen with 3 columns and a margin of 20 gives 340 wide. Proportions
        // of 4 to 3 then give 340*4/3 = 453 high. Multiplying before dividing keeps integer
        // rounding small.
        int width = size.x / columns;
        width -= getContext().getResources().getInteger(R.integer.ai_dnd_item_margin);
        int height = (width * getContext().getResources().getInteger(R.integer.ai_dnd_item_height_proportion));
        height /= getContext().getResources().getInteger(R.integer.ai_dnd_item_width_proportion);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(params);
    }

}
