package snooze;

/**
 * Defaults for snoozing a push notification.
 */
public final class SnoozeDefaults {

    /**
     * How long a snoozed notification waits before it is shown again when the snooze intent
     * carries no time of its own: one hour, in milliseconds.
     */
    public static final long DEFAULT_TIME = 60 * 60 * 1000L;

    private SnoozeDefaults() {
    }
}
