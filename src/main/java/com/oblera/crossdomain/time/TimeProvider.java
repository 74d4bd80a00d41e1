/*
 * A marker interface with no methods, implemented by both time providers.
 */
package com.oblera.crossdomain.time;

public interface TimeProvider {

}
