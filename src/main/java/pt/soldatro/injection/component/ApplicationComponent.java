/*
 * AppScope-marked Dagger component whose single entry point fills an ImagePickerFragment's
 * injected members.
 */
package pt.soldatro.injection.component;

import dagger.Component;

import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment;
import pt.soldatro.injection.AppScope;

@Component
@AppScope
public interface ApplicationComponent {
    void inject(ImagePickerFragment fragment);
}
