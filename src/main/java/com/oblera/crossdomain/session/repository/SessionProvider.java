/*
 * Marker interface typing a session provider by its HLSession subtype.
 */
package com.oblera.crossdomain.session.repository;

public interface SessionProvider<T extends HLSession> {
}
