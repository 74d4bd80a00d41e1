/*
 * Runtime-retained Dagger scope annotation; ActivityComponent is the component marked with it.
 */
package pt.soldatro.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
