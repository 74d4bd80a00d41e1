/*
 * Empty final class; it holds no members or behaviour.
 */
package pt.soldatro.legacy.views;

public final class ViewsPlaceholder {
}
