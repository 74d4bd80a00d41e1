/*
 * Dagger factory for AdImagesPresenter: get asks the provider for an upload use case on each call
 * and passes it to newInstance, which calls the constructor, so every get returns a new presenter.
 * newInstance can also be called directly with a use case already at hand.
 */
package pt.soldatro.soldatro.solranor.nga.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.usecase.solranor.UploadImageSolraNorUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdImagesPresenter_Factory implements Factory<AdImagesPresenter> {
  private final Provider<UploadImageSolraNorUseCase> uploadImageUseCaseProvider;

  public AdImagesPresenter_Factory(
      Provider<UploadImageSolraNorUseCase> uploadImageUseCaseProvider) {
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
  }

  @Override
  public AdImagesPresenter get() {
    return newInstance(uploadImageUseCaseProvider.get());
  }

  public static AdImagesPresenter newInstance(UploadImageSolraNorUseCase uploadImageUseCase) {
    return new AdImagesPresenter(uploadImageUseCase);
  }
}
