/*
 * Declares an empty marker interface that has no members to implement.
 */
package pt.soldatro.authenticationprivate.dtos

interface SignInCredentialsDTO
