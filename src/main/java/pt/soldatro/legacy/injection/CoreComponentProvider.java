/*
 * Lets callers fetch the shared CoreComponent without knowing which object holds it.
 */
package pt.soldatro.legacy.injection;

public interface CoreComponentProvider {
    CoreComponent getCoreComponent();
}
