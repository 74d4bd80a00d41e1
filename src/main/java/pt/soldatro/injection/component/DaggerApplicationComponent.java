package pt.soldatro.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import pt.soldatro.soldatro.solranor.nga.image.AdImagesPresenter;
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment;
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment_MembersInjector;
import pt.soldatro.legacy.domain.usecase.solranor.UploadImageSolraNorUseCase;
import pt.soldatro.legacy.injection.CoreComponent;

@DaggerGenerated
public final class DaggerApplicationComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public ApplicationComponent build() {
      // build fails unless coreComponent was supplied to the builder first.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new ApplicationComponentImpl(coreComponent);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final CoreComponent coreComponent;

    private final ApplicationComponentImpl applicationComponent = this;

    private ApplicationComponentImpl(CoreComponent coreComponentParam) {
      this.coreComponent = coreComponentParam;
    }

    /**
     * Each call builds a new presenter and use case, so every injected fragment gets its own
     * instance.
     */
    private AdImagesPresenter adImagesPresenter() {
      return new AdImagesPresenter(uploadImageSolraNorUseCase());
    }

    private UploadImageSolraNorUseCase uploadImageSolraNorUseCase() {
      // The executors and repository are read from CoreComponent on each call rather than when the
      // component is built.
      return new UploadImageSolraNorUseCase(Preconditions.checkNotNullFromComponent(coreComponent.getThreadExecutor()), Preconditions.checkNotNullFromComponent(coreComponent.getPostExecutionThread()), Preconditions.checkNotNullFromComponent(coreComponent.getSolraNorRepository()));
    }

    @Override
    public void inject(ImagePickerFragment fragment) {
      injectImagePickerFragment(fragment);
    }

    /**
     * Returns the same instance it was given once its presenter is set.
     */
    private ImagePickerFragment injectImagePickerFragment(ImagePickerFragment instance) {
      ImagePickerFragment_MembersInjector.injectPresenter(instance, adImagesPresenter());
      return instance;
    }
  }
}
