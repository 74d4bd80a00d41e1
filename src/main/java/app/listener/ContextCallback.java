package app.listener;

import android.content.Context;

import app.notification.NotificationData;

public interface ContextCallback {
   /**
    * Single abstract method, so a lambda can implement it.
    */
   void onResult(Context ctx, NotificationData data, boolean align);
}
