/*
 * Empty final class with no members, so it can't be extended or hold data.
 */
package pt.soldatro.legacy.data.entity;

public final class PlaceholderEntityA {

}
