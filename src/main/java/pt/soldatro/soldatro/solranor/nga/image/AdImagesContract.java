/*
 * Groups the contracts of the ad images screen: the View the presenter drives, a callback fired
 * when image selection is finished, and an empty user-actions interface the presenter implements.
 */
package pt.soldatro.soldatro.solranor.nga.image;

import java.util.Set;

import pt.soldatro.legacy.presentation.core.Presenter;

public class AdImagesContract {

    public interface View extends Presenter.View {

        void showImageAdded(String imageUrl);

        void showMaxImagesReached();

        void showDuplicateImage();

        void showNoImages();

        void showPicker();

        void showLoading();

        void displayImages(int size, Set entries);
    }

    public interface EvenBusActions {

        void onAdImagesDone();
    }

    public interface UserActionsListener {

    }
}
