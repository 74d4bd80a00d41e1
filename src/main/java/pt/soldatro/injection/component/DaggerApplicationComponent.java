/*
 * Builds the ApplicationComponent: the builder takes a required AppComponent, and build() creates
 * an implementation that holds it alongside its own JobExecutor and UIThread. Injecting an
 * ImagePickerFragment creates a fresh AdImagesPresenter wrapping a fresh
 * UploadImageSolraNorUseCase, built from those executors and the repository that AppComponent
 * supplies. Callers must call appComponent(...) before build().
 */
package pt.soldatro.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import pt.soldatro.soldatro.solranor.nga.image.AdImagesPresenter;
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment;
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment_MembersInjector;
import pt.soldatro.legacy.domain.usecase.solranor.UploadImageSolraNorUseCase;
import app.di7.AppComponent;
import pt.soldatro.legacy.domain.executor.JobExecutor;
import pt.soldatro.legacy.domain.executor.UIThread;

@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Each call returns a new, empty builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here at once, before build() is ever reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ApplicationComponent build() {
      // build fails unless appComponent was supplied to the builder first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ApplicationComponentImpl(appComponent);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final AppComponent appComponent;

    /**
     * Created once per component, so every use case this component builds shares this executor and
     * the UIThread below.
     */
    private final JobExecutor jobExecutor = new JobExecutor();

    private final UIThread uiThread = new UIThread();

    private final ApplicationComponentImpl applicationComponent = this;

    private ApplicationComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    /**
     * Nothing is cached: each call builds a new presenter and a new use case under it.
     */
    private AdImagesPresenter adImagesPresenter() {
      return new AdImagesPresenter(uploadImageSolraNorUseCase());
    }

    private UploadImageSolraNorUseCase uploadImageSolraNorUseCase() {
      // The repository is read from AppComponent on each call rather than when the component is
      // built; the executors are the component's own.
      return new UploadImageSolraNorUseCase(jobExecutor, uiThread, Preconditions.checkNotNullFromComponent(appComponent.uploadImageRepository()));
    }

    @Override
    public void inject(ImagePickerFragment fragment) {
      injectImagePickerFragment(fragment);
    }

    private ImagePickerFragment injectImagePickerFragment(ImagePickerFragment instance) {
      // Writes the presenter into the fragment's injected field; the same fragment instance is
      // returned.
      ImagePickerFragment_MembersInjector.injectPresenter(instance, adImagesPresenter());
      return instance;
    }
  }
}
