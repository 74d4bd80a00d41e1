/*
 * Supplies ImagePickerFragment with its MediaUploadPresenter by writing the fragment's presenter
 * field directly from a static method.
 */
package imagepicker;

import inject.Provider;

import mediaupload.MediaUploadPresenter;

/**
 * Injects the presenter into {@link ImagePickerFragment}.
 **/
public final class ViewModelInjector {

    /**
     * Only stores the provider; the static injector does not read it.
     */
    public ViewModelInjector(Provider<MediaUploadPresenter> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    private final Provider<MediaUploadPresenter> viewModelProvider;

    /**
     * Injects the required dependencies
     */
    public static void injectViewModel(ImagePickerFragment fragment,
                                       MediaUploadPresenter viewModel) {
        // Direct field assignment requires presenter to be non-private and ImagePickerFragment to
        // share this package.
        fragment.presenter = viewModel;
    }
}
