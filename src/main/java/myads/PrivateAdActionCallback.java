package myads;

import ads.model.AdStatus;
import pt.soldatro.core.models.AdType;
import pt.soldatro.legacy.models.submodels.PrivateAd;

/**
 * Actions on a PrivateAd during the add and edit flow; image calls carry the AdStatus of the image
 * concerned rather than an index into the ad.
 */
public interface PrivateAdActionCallback {

    /**
     * Called when the user selects a PrivateAd for uploading the images
     *
     * @param ad The {@link PrivateAd} to have the images uploaded
     */
    void uploadImages(PrivateAd ad, AdStatus status);

    /**
     * Called when the user selects a PrivateAd for 'publishing' to the server
     *
     * @param ad The {@link PrivateAd} to be published
     */
    void publishAd(PrivateAd ad);


    /**
     * Called when the user selects a PrivateAd for updating the images
     *
     * @param ad The {@link PrivateAd} to have the images updated
     */
    void updateImages(PrivateAd ad, AdStatus status);

    /**
     * Called when the user selects a PrivateAd for 'removing' from the server
     *
     * @param ad The {@link PrivateAd} to be removed
     */
    void removeAd(PrivateAd ad);

    /**
     * Called when the user removes an image from a ad
     *
     * @param status the concerned {@link AdStatus}
     */
    void onImageRemoved(AdStatus status);

    /**
     * Called when the ad has been published
     */
    void onAdReady(PrivateAd editableAd, AdStatus adStatus);

    /**
     * Called when the ad has been updated
     */
    void onAdUpdated(PrivateAd editableAd, AdStatus adStatus);

    /**
     * Called when the user chooses to add an image
     */
    void addImage(int pos, AdStatus status, AdType type);

    /**
     * Check if the image is still valid
     * @param adStatus Property representing this image
     * @return either valid (true) or invalid (false)
     */
    boolean isImageValid(AdStatus adStatus);

    /**
     * Called when the add mode finishes
     */
    void onFinished();

    /**
     * Takes no arguments, so an implementation must keep whatever ad or status it needs from
     * earlier calls.
     */
    void onRetry();

}
