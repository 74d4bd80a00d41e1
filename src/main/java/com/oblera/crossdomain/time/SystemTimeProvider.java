/*
 * An implementation of TimeProvider that declares no members of its own.
 */
package com.oblera.crossdomain.time;

public class SystemTimeProvider implements TimeProvider {
}
