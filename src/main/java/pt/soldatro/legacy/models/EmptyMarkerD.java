package pt.soldatro.legacy.models;

/**
 * Intentionally empty class.
 */
@SuppressWarnings("unused")
public final class EmptyMarkerD {
}
