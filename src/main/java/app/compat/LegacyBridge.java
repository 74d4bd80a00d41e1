/*
 * Final subclass of OfflineException declaring no members of its own.
 */
package app.compat;

import app.error.OfflineException;

public final class LegacyBridge extends OfflineException {
}
