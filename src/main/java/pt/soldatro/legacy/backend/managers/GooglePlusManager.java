/*
 * Connects to Google Play services with the Plus API and, once connected, fetches the signed-in
 * account's name, an OAuth token and the profile's display name and image, handing them to the
 * listener as a GooglePlusSignInResult. The manager registers itself as both connection and
 * failure callback, so `onConnected` drives the fetch and `onConnectionFailed` decides whether to
 * launch a resolution. The fetch runs in an AsyncTask because the token call blocks, and its
 * result is delivered back on the main thread. Failures with a resolution are kept in
 * `connectionResult`, and the resolution's outcome returns through the activity's
 * `onActivityResult` rather than through this class.
 */
package pt.soldatro.legacy.backend.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;

import pt.soldatro.core.R;
import pt.soldatro.legacy.models.internal.GooglePlusSignInResult;

public class GooglePlusManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final static String TAG = GooglePlusManager.class.getSimpleName();

    private GoogleApiClient apiClient;

    /**
     * When true, a failure that has a resolution starts that resolution at once; it is cleared on
     * connect and just before a resolution is launched, so one flag setting launches at most one
     * resolution.
     */
    private boolean shouldResolve;

    /**
     * Last failure that carried a resolution; `startSignInResolution` reads it, so it must be
     * stored before that method runs.
     */
    private ConnectionResult connectionResult;

    private Activity activity;

    private OnGooglePlusInfoFetchedListener listener;

    private ProgressDialog progressDialog;

    /**
     * Builds the client and the progress dialog, but neither connects nor shows the dialog.
     */
    public GooglePlusManager(Activity activity, OnGooglePlusInfoFetchedListener listener) {
        this.activity = activity;
        this.listener = listener;
        apiClient = new GoogleApiClient.Builder(activity)
                .addApi(Plus.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        shouldResolve = false;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.dialog_signin_in));
    }

    /**
     * Blocking calls run in `doInBackground`; `onPostExecute` then calls the listener on the main
     * thread.
     */
    private void fetchUserInfo() {
        final Context activityContext = activity;
        AsyncTask<Void, Void, GooglePlusSignInResult> task = new AsyncTask<Void, Void, GooglePlusSignInResult>() {
            @Override
            protected GooglePlusSignInResult doInBackground(Void... unused) {
                String accessToken = null;
                String email = null;
                String username = null;
                String imageUrl = null;
                // Stays null if any of the caught exceptions is thrown, so the listener then
                // receives null.
                GooglePlusSignInResult info = null;
                try {
                    Person person = Plus.PeopleApi.getCurrentPerson(apiClient);
                    String accountName = Plus.AccountApi.getAccountName(apiClient);
                    final String SCOPES = "https://www.googleapis.com/auth/plus.profile.emails.read";
                    // The "oauth2:" prefix followed by the scope forms the scope string that
                    // `getToken` expects; the token is issued for the account named just above.
                    accessToken = GoogleAuthUtil.getToken(activityContext, accountName, "oauth2:" + SCOPES);

                    // The email is the account name, read a second time.
                    email = Plus.AccountApi.getAccountName(apiClient);

                    // The person is null when the account's profile information is unavailable;
                    // the token and email still sign in, without a name or image.
                    username = person != null ? person.getDisplayName() : null;

                    // The image URL is set only when a profile exists and has an image; otherwise
                    // it stays null.
                    if (person != null && person.hasImage()) {
                        imageUrl = person.getImage().getUrl();
                    }

                    info = new GooglePlusSignInResult(accessToken, email, username, imageUrl);
                }
                catch(UserRecoverableAuthException ex) {
                    // A recoverable auth error launches its consent screen from the activity with
                    // the same request code used for sign-in resolution; this task still returns
                    // null.
                    activity.startActivityForResult(ex.getIntent(), 49404);
                    ex.printStackTrace();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                catch (GoogleAuthException ex){
                    ex.printStackTrace();
                }
                return info;
            }

            @Override
            protected void onPostExecute(GooglePlusSignInResult info) {
                super.onPostExecute(info);
                // Called even when `info` is null, so listeners must handle a null result.
                listener.onGooglePlusInfoFetched(info);
            }
        };
        task.execute((Void)null);

    }

    @Override
    public void onConnected(Bundle data) {
        Log.v(TAG, "Connected. Yay!");

        shouldResolve = false;

        progressDialog.dismiss();
        fetchUserInfo();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        //Toleramos esta situação (não fazer nada)
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.v(TAG, "ConnectionFailed");
        if(result.hasResolution()) {
            this.connectionResult = result;
            if(shouldResolve)
                startSignInResolution();
        }
    }

    private void startSignInResolution() {
        //This triggers onActivityResult in the activity, which implies that
        //further respostas desta classe só são triggadas a partir da activity,
        //não diretamente por receiver aqui
        try {
            // Cleared before launching, so a failure reported while the resolution screen is open
            // does not start a second one.
            shouldResolve = false;
            connectionResult.startResolutionForResult(activity,
                    49404);
        } catch (IntentSender.SendIntentException e) {
            // If the resolution intent cannot be sent, reconnecting lets a new failure reach
            // `onConnectionFailed` again.
            apiClient.connect();
        }
    }

    /**
     * Receives the fetched result on the main thread; the argument may be null.
     */
    public interface OnGooglePlusInfoFetchedListener {
        public void onGooglePlusInfoFetched(GooglePlusSignInResult info);
    }
}
