/*
 * Declares a single getCredentials call, which returns nothing to its caller.
 */
package pt.soldatro.core.credentialprovider

interface CredentialProvider {
    fun getCredentials()
}
