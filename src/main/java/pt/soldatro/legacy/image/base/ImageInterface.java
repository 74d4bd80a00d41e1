/*
 * Declares an empty interface that requires nothing of its implementers.
 */
package pt.soldatro.legacy.image.base;

public interface ImageInterface {
}
