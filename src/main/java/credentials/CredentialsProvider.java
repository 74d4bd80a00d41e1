/*
 * Declares one method that takes no arguments and returns nothing, so implementations can act only
 * through side effects.
 */
package credentials;

public interface CredentialsProvider {
    void getCredentials();
}
