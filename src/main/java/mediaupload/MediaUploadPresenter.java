/*
 * Presents the media picker: it gathers picked uris from an incoming Intent, trims them to the
 * remaining image allowance, and adds new ones to the store while reporting limits and duplicates
 * to the view. setMediaStore must run before handleIncomingMedia or updateUploadStates, and
 * setListener before onCancel, since those use the fields without a null check.
 */
package mediaupload;

import android.content.Intent;
import android.net.Uri;

import app.config.EnvironmentHolder;
import account.data.AdInsertionManager;
import media.MediaRequest;
import pt.soldatro.legacy.presentation.core.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MediaUploadPresenter extends BasePresenter<MediaUploadView> {

    private AdInsertionManager mediaStore;
    private MediaPickerListener listener;
    private MediaRequest analytics;

    public MediaUploadPresenter(MediaRequest analytics) {
        this.analytics = analytics;
    }

    private int clamp(int v, int min, int max) {
        if (v > max) return max;
        if (v < min) return min;
        return v;
    }

    // Collects the picked uris from the intent (clip data, data and stream extra), without duplicates
    private List<Uri> collectUris(Intent data, Uri dataUri) {
        List<Uri> uris = new ArrayList<>();
        if(data != null){
            if(data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    uris.add(uri);
                }
            }
            if(data.getData() != null){
                uris.add(data.getData());
            }
            if(data.hasExtra(Intent.EXTRA_STREAM)){
                ArrayList<Uri> toAdd = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if(toAdd != null)
                    uris.addAll(toAdd);
            }
        }
        // The fallback uri is used only when the intent yields nothing.
        if(uris.isEmpty() && dataUri != null){
            uris.add(dataUri);
        }
        // LinkedHashSet drops repeats while keeping first-seen order, so [a, b, a] becomes [a, b].
        LinkedHashSet<Uri> set = new LinkedHashSet<>(uris);
        return new ArrayList<>(set);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        refreshView();
    }

    public void onCancel(){
        getView().dismissView();
        listener.onMediaChanged();
    }

    public void handleIncomingMedia(Intent data, Uri dataUri) {

        List<Uri> uris = collectUris(data, dataUri);
        if(!uris.isEmpty()) {
            // The category limit wins; the environment default applies only when no category is
            // set.
            int maxImages = mediaStore.getCategory() != null
                    ? mediaStore.getCategory().getMaxImages()
                    : EnvironmentHolder.getEnvironment().getDefaultMaxImages();
            // Excess example: 4 picked, 8 stored, limit 10 gives 2, keeping the first 2; 3 picked,
            // 12 stored gives 5, and 3 - 5 is clamped to 0, keeping none. Picked uris already
            // stored still count toward the excess.
            int excess = ( uris.size() + mediaStore.getImageStates().size()) - maxImages;
            // If there are excess images
            if (excess > 0) {
                getView().showLimitReached();
                uris = uris.subList(0, clamp(uris.size() - excess, 0, uris.size()));
            }
            for (Uri uri : uris) {
                // Stored images are keyed by the uri's string form, so a repeat is reported to the
                // view rather than added.
                if(mediaStore.getImageStates().containsKey(uri.toString())){
                    getView().showDuplicateMedia();
                } else {
                    mediaStore.addImage(uri.toString());
                    getView().showMediaAdded(uri.toString());
                }
            }
        }
    }

    public void refreshView() {
        getView().showMediaList();
    }

    public void onNoMediaSelected() {
        getView().showEmptyState();
    }

    public void setMediaStore(AdInsertionManager mediaStore) {
        this.mediaStore = mediaStore;
    }

    public void setListener(MediaPickerListener listener) {
        this.listener = listener;
    }

    public void updateUploadStates(int newState) {
        getView().showMediaStates(newState, mediaStore.getImageStates().entrySet());
    }
}
