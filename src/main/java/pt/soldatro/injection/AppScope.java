package pt.soldatro.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scoping annotation to permit objects whose lifetime should
 * conform to the lifetime of the Application some component to be
 * recognised by Dagger.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
