/*
 * Dagger component under the PerActivity scope that declares no injection targets or provisions.
 */
package pt.soldatro.injection.component;

import dagger.Component;

import pt.soldatro.injection.PerActivity;

@SuppressWarnings("unused")
@PerActivity
@Component
public interface ActivityComponent {
}
