/*
 * Declares one no-argument method, onComplete, for implementers to run.
 */
package app.dialog;

public interface ResultCallback {
  void onComplete();
}
