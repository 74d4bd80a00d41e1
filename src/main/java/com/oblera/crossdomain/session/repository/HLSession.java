package com.oblera.crossdomain.session.repository;

/**
 * Represents a HL logged session
 */
public interface HLSession {
    /**
     * Identifies the session; SessionDTO implements this, as SessionProvider's bound requires.
     */
    String getId();
}
