/*
 * Callback for a Smart Lock read: a stored credential, or a status that needs resolving.
 */
package pt.soldatro.legacy.utils;

import com.google.android.gms.common.api.Status;

public interface SmartLockCredentialsListener {
  void onCredentialsRetrieved(String username, String password);

  void onResolveResults(Status status, int requestCode);
}
