package pt.soldatro.legacy.utils;

/**
 * Tells whether a seasonal easter egg of the given type is on.
 */
public abstract class EasterEggManagerAbstract {

    public abstract boolean isEasterEggActivated(int type);
}
