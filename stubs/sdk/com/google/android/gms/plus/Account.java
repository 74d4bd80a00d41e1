// Stand-in for Google+ sign-in (play-services-plus is not served here, and the service is gone): the account API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {
    String getAccountName(GoogleApiClient client);
}
