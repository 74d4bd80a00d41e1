package pt.soldatro.common.legacy.ui.listeners;

/**
 * Declares no methods and serves only as a common marker type.
 */
public interface ViewHolderListener {
}
