package com.oblera.baseui.time;

/**
 * Interface for displaying elapsed time.
 */
public interface ElapsedTimeDisplay {
}
