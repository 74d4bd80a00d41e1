/*
 * Forwards every logged event to a XitiManager that the constructor creates and starts, wrapping
 * each message in a XitiTag together with the manager's current tracker. All lifecycle callbacks
 * do nothing.
 */
package pt.soldatro.legacy.tracking.xiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pt.soldatro.legacy.backend.bus.messages.EventMessage;
import pt.soldatro.legacy.tracking.EventLogger;

public class XitiEventLoggerAdapter implements EventLogger {

    private final XitiManager xitiManager;

    public XitiEventLoggerAdapter(Context context) {
        // start runs here, before any log call can happen. If loading the config or building the
        // tracker failed, XitiManager.send drops every tag.
        this.xitiManager = new XitiManager(context);
        this.xitiManager.start();
    }

    @Override
    public void onCreate2(Activity owner, Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState2(Activity owner, Bundle outState) {

    }

    @Override
    public void onTerminate2() {

    }

    @Override
    public void onDestroy2(Activity owner) {

    }

    @Override
    public void onResume2(Activity owner) {

    }

    @Override
    public void onPause2(Activity owner) {

    }

    @Override
    public void onStart2(Activity owner) {

    }

    @Override
    public void log(EventMessage message) {
        xitiManager.send(new XitiTag(message, xitiManager.getTracker2()));
    }

    @Override
    public void onActivityResult(Activity owner, int requestCode, int resultCode, Intent data) {

    }
}
