/*
 * Fetches a saved username and password from the Google Smart Lock credentials API and hands the
 * outcome to a listener. The constructor connects the given GoogleApiClient. getCredentials or
 * requestCredentials then sends a password-login request, and its result comes back to onResult,
 * which this class also implements. onResult takes one of four paths by status: a read credential
 * goes to the listener, a status needing resolution is passed on with request code RC_READ, and
 * the other two cases are only logged. The listener is held weakly, so the provider does not keep
 * it alive, and results are dropped once it has been collected.
 */
package pt.soldatro.legacy.utils;

import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import credentials.CredentialsProvider;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;

public class SmartLockCredentialProvider
        implements CredentialsProvider, ResultCallback<CredentialRequestResult> {
  private static final String TAG = SmartLockCredentialProvider.class.getName();

  /**
   * Request code sent to the listener with a resolution-required status, so it can match the later
   * activity result to this read.
   */
  private static final int RC_READ = 3;
  private GoogleApiClient googleApiClient;
  private WeakReference<SmartLockCredentialsListener> smartLockCredentialsListener;

  public SmartLockCredentialProvider(GoogleApiClient googleApiClient,
                                     SmartLockCredentialsListener smartLockCredentialsListener) {
    this.smartLockCredentialsListener = new WeakReference<>(smartLockCredentialsListener);
    this.googleApiClient = googleApiClient;

    // Connection starts as soon as the provider is built, before any request is sent through the
    // client.
    this.googleApiClient.connect();
  }

  /**
   * Passes a successfully read credential to the listener.
   */
  private void processRetrievedCredential(Credential credential) {
    if (smartLockCredentialsListener != null && smartLockCredentialsListener.get() != null) {
      smartLockCredentialsListener.get()
          .onCredentialsRetrieved(credential.getId(), credential.getPassword());
    }
  }

  private void resolveResult(Status status, int requestCode) {
    if (smartLockCredentialsListener != null && smartLockCredentialsListener.get() != null) {
      smartLockCredentialsListener.get().onResolveResults(status, requestCode);
    }
  }

  @Override public void getCredentials() {
    requestCredentials();
  }

  /**
   * Requests the saved credentials; the result arrives in {@link #onResult}.
   */
  public void requestCredentials() {
    // Only password-based credentials are asked for.
    CredentialRequest mCredentialRequest = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();

    Auth.CredentialsApi.request(googleApiClient, mCredentialRequest).setResultCallback(this);
  }

  @Override public void onResult(CredentialRequestResult credentialRequestResult) {

    Status status = credentialRequestResult.getStatus();
    if (credentialRequestResult.getStatus().isSuccess()) {
      // The credential was read successfully.

      Credential credential = credentialRequestResult.getCredential();
      processRetrievedCredential(credential);

    } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
      // The read request needs a resolution, handled by the listener.

      resolveResult(status, RC_READ);

    } else if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
      Log.d(TAG, "Sign in required");

    } else {
      Log.w(TAG, "Unrecognized status code: " + status.getStatusCode());
    }
  }
}
