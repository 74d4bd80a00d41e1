// Stand-in for Google+ sign-in (play-services-plus is not served here, and the service is gone): a Google+ profile.
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();

    boolean hasImage();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
