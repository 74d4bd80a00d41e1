/*
 * Declares an account repository contract with no methods; both account use cases receive it.
 */
package pt.soldatro.legacy.domain.repository;

public interface AccountRepository {
}
