/*
 * Declares a repository contract for filters, with no methods to implement.
 */
package pt.soldatro.legacy.domain.repository;

public interface NewFiltersRepository {
}
