/*
 * Declares an empty final class with no fields or methods.
 */
package pt.soldatro.legacy.models.internal;

public final class EmptyHolderTwo {
}
