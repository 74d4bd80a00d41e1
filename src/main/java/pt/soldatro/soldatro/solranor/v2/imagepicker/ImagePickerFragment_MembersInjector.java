/*
 * Dagger-generated injector that sets an ImagePickerFragment's presenter field from a provider of
 * AdImagesPresenter.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import pt.soldatro.soldatro.solranor.nga.image.AdImagesPresenter;

@QualifierMetadata
@DaggerGenerated
public final class ImagePickerFragment_MembersInjector implements MembersInjector<ImagePickerFragment> {
  private final Provider<AdImagesPresenter> adImagesPresenterProvider;

  public ImagePickerFragment_MembersInjector(Provider<AdImagesPresenter> adImagesPresenterProvider) {
    this.adImagesPresenterProvider = adImagesPresenterProvider;
  }

  @Override
  public void injectMembers(ImagePickerFragment instance) {
    // Each injection asks the provider for a value. Whether it is a new instance depends on the
    // provider's scope.
    injectPresenter(instance, adImagesPresenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible within this package.
   */
  public static void injectPresenter(ImagePickerFragment instance, AdImagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
