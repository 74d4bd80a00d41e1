/*
 * Singleton INSTANCE exposing a session count and one IntegrationEnablementRegistry. Both live in
 * static fields, so every caller sees the same values.
 */
package integration;

public final class IntegrationState {

    public static final IntegrationState INSTANCE = new IntegrationState();

    private static int sessionCount = 0;
    private static final IntegrationEnablementRegistry store = new IntegrationEnablementRegistry();

    private IntegrationState() {
    }

    public final int getSessionCount() {
        return sessionCount;
    }

    public final IntegrationEnablementRegistry getStore() {
        return store;
    }
}
