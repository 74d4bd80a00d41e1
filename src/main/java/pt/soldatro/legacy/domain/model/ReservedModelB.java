/*
 * Declares an empty final class with no members of its own.
 */
package pt.soldatro.legacy.domain.model;

public final class ReservedModelB {
}
