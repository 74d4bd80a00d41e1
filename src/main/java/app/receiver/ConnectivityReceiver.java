package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import account.data.AccountManager;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.utils.ConnectivityInfo;
import pt.soldatro.legacy.utils.Utils;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens while disconnected.
        if (Utils.isConnected(context)) {
            ConnectivityInfo.getInstance().calcConnectivityType(context);
            // getUserSession() creates a session when none exists, so the value returned here is
            // never null.
            AccountManager session = ServiceLocator.getUserSession();
            // Only a session whose account has an id is refreshed.
            if (session != null && session.getAccount() != null && session.getAccount().accountId != null) {
                session.reloadAccount(null);
            }
        }
    }
}
