package pt.soldatro.legacy.ssl.networktrust;

/**
 * A helper that a TrustManagerBuilder may hold. The builder starts without one and nothing sets it,
 * so it declares no members.
 */
public class TrustHelper {
}
