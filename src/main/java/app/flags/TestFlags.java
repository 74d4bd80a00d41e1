/*
 * Holds two test switches in static fields, reached through the INSTANCE singleton. All callers
 * share them for the whole process.
 */
package app.flags;

public final class TestFlags {
    public static final TestFlags INSTANCE = new TestFlags();
    /**
     * These fields are public, so direct writes that bypass the setters still show up in the
     * getters.
     */
    public static boolean forceEnabled;
    public static boolean overrideEnabled;

    private TestFlags() {
    }

    public final boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public final boolean isForceEnabled() {
        return forceEnabled;
    }

    public final void setForceEnabled(boolean enabled) {
        forceEnabled = enabled;
    }

    public final void setOverrideEnabled(boolean enabled) {
        overrideEnabled = enabled;
    }
}
