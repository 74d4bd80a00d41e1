/*
 * Relays image network results to a GraphHeaderView: success loads the category image for
 * categoryKey, and an error shows the image view with centre-crop scaling. Both fields must be set
 * before either callback runs.
 */
package pt.soldatro.common.legacy.ui.views;

import pt.soldatro.uicomponents.models.image.ImageNetworkCallback;

class GraphHeaderImageCallback implements ImageNetworkCallback {

    String categoryKey;

    GraphHeaderView owner;

    @Override
    public void onSuccess() {

        owner.loadImage( categoryKey);
    }

    @Override
    public void onError() {

        owner.onImageFailed();
    }
}
