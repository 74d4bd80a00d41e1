package pt.soldatro.legacy.models.submodels;

/**
 * Final with no members, so it holds no state and has no subclasses.
 */
public final class Whiskey {
}
