/*
 * Handles image picking for an ad. Selected URIs are gathered from a picker result or a camera
 * file, deduplicated, checked against images the AdActionManager already holds, cut to the free
 * slots, then added to the manager and reported to the view. The manager and the event-bus
 * callback come in through setters, not the constructor, so setAdActionManager must be called
 * before handleSelectedImages or showImageList, and setEventBusActions before onFinishClicked.
 * start only shows the loading state; the list is drawn later through showImageList.
 */
package pt.soldatro.soldatro.solranor.nga.image;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import pt.soldatro.legacy.backend.managers.AdActionManager;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.domain.usecase.solranor.UploadImageSolraNorUseCase;
import pt.soldatro.legacy.presentation.core.Presenter;

public class AdImagesPresenter extends Presenter<AdImagesContract.View> implements AdImagesContract.UserActionsListener {

    private UploadImageSolraNorUseCase uploadImageUseCase;
    private AdActionManager adActionManager;
    private AdImagesContract.EvenBusActions eventBusActions;

    @Inject
    public AdImagesPresenter(UploadImageSolraNorUseCase uploadImageUseCase) {
        this.uploadImageUseCase = uploadImageUseCase;
    }

    @Override
    public void start() {
        super.start();
        refreshImages();
    }

    public void onFinishClicked() {
        getView().showPicker();
        eventBusActions.onAdImagesDone();
    }

    public void handleSelectedImages(Intent dataIntent, Uri filePhotoUri) {
        List<Uri> requestImages = collectImageUris(dataIntent, filePhotoUri);
        if (!requestImages.isEmpty()) {
            List<Uri> newImages = new ArrayList<>();
            for (Uri uri : requestImages) {
                // Image states are keyed by URI string; each URI already held shows its own
                // duplicate message and is left out.
                if (adActionManager.getImageStates().containsKey(uri.toString())) {
                    getView().showDuplicateImage();
                } else {
                    newImages.add(uri);
                }
            }
            requestImages = newImages;
            // The category's limit comes first; the config-wide maximum is used only when no
            // category is set.
            int maxImagesPerAd = adActionManager.getCategory() != null ? adActionManager.getCategory().getMaxImages()
                    : ConfigContainer.getConfig().getMaxAdImages();
            // Example: with a limit of 6, 4 images held and 3 new ones, overflow is 1, so only the
            // first 2 new URIs are kept.
            int overflow = requestImages.size() + adActionManager.getImageStates().size() - maxImagesPerAd;

            if (overflow > 0) {
                getView().showMaxImagesReached();
                // The clamp keeps the cut between 0 and the list size: with 7 held, a limit of 6
                // and 2 new, size minus overflow is -1, so nothing is added.
                requestImages = requestImages.subList(0, clamp(requestImages.size() - overflow, 0, requestImages.size()));
            }
            for (Uri uri : requestImages) {
                // Duplicates were removed before the overflow cut, so only new images use a slot.
                adActionManager.addImage(uri.toString());
                getView().showImageAdded(uri.toString());
            }
        }
    }

    private int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Takes URIs from the clip data, then the data URI, then the EXTRA_STREAM list; the camera
     * file URI is used only when the intent gave none or was null.
     */
    private List<Uri> collectImageUris(Intent dataIntent, Uri filePhotoUri) {
        List<Uri> requestImages = new ArrayList<>();
        if (dataIntent != null) {
            if (dataIntent.getClipData() != null) {
                for (int i = 0; i < dataIntent.getClipData().getItemCount(); i++) {
                    requestImages.add(dataIntent.getClipData().getItemAt(i).getUri());
                }
            }
            if (dataIntent.getData() != null) {
                requestImages.add(dataIntent.getData());
            }
            if (dataIntent.hasExtra(Intent.EXTRA_STREAM)) {
                ArrayList<Uri> extraList = dataIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (extraList != null) {
                    requestImages.addAll(extraList);
                }
            }
        }
        if (requestImages.isEmpty() && filePhotoUri != null) {
            requestImages.add(filePhotoUri);
        }
        // Remove duplicate images, keeping their order
        Set<Uri> linkedSet = new LinkedHashSet<>(requestImages);
        requestImages = new ArrayList<>(linkedSet);

        return requestImages;
    }

    public void refreshImages() {
        getView().showLoading();
    }

    public void showNoImagesState() {
        getView().showNoImages();
    }

    public void setAdActionManager(AdActionManager manager) {
        adActionManager = manager;
    }

    public void setEventBusActions(AdImagesContract.EvenBusActions eventBusActions) {
        this.eventBusActions = eventBusActions;
    }

    public void showImageList(int numOfColumns) {
        getView().displayImages(numOfColumns, adActionManager.getImageStates().entrySet());
    }
}
