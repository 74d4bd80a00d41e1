/*
 * Empty final class: no fields, no methods, and it cannot be subclassed.
 */
package pt.soldatro.legacy.data.entity.solranor;

public final class SolraNorPlaceholderA {
}
