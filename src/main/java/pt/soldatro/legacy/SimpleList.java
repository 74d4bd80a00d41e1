/*
 * Empty generic interface; its type parameter E appears in no declared member.
 */
package pt.soldatro.legacy;

public interface SimpleList<E> {
}
