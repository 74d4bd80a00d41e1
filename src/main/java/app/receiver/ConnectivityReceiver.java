package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import account.data.AccountManager;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.NetworkRestoredMessage;
import pt.soldatro.legacy.utils.ConnectivityInfo;
import pt.soldatro.legacy.utils.Utils;

public class ConnectivityReceiver extends BroadcastReceiver {

    private boolean attached;

    /**
     * Listens for connectivity changes on the application context until detach; a screen attaches
     * it while it is shown, to hear when the network comes back.
     */
    public void attach() {
        if (!attached) {
            ServiceLocator.getAppContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            attached = true;
        }
    }

    public void detach() {
        if (attached) {
            ServiceLocator.getAppContext().unregisterReceiver(this);
            attached = false;
        }
    }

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
            // An attached receiver tells the screen's bus that the network is back.
            if (attached) {
                pt.soldatro.legacy.ServiceLocator.getMessageBus().post(new NetworkRestoredMessage());
            }
        }
    }
}
