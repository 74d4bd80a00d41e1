/*
 * Callback that receives a Context, a notification and a boolean flag.
 */
package app.listener;

import android.content.Context;

import com.oblera.knocker.android.model.KnockerNotification;

public interface ContextCallback {
   void onResult(Context ctx, KnockerNotification data, boolean align);
}
