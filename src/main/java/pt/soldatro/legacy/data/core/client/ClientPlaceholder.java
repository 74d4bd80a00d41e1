package pt.soldatro.legacy.data.core.client;

/**
 * Empty placeholder class.
 */
public final class ClientPlaceholder {

}
