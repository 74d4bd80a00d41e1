/*
 * A click listener whose public fields the caller fills in before clicks arrive; each click posts
 * them on the ServiceLocator bus.
 */
package pt.soldatro.common.legacy.ui.listeners;

import android.app.Activity;
import android.view.View;

import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AdDetailsMessage;
import pt.soldatro.legacy.models.AdDetailsApiModel;

/**
 * Posts an {@link AdDetailsMessage} for the clicked ad.
 */
public class OnAdListItemViewClickListener implements View.OnClickListener {

    public AdDetailsApiModel adDetails;

    public Activity activity;

    public int position;

    public boolean showDetails;

    @Override
    public void onClick(View v) {
        // The third argument is always false and showDetails is inverted before it is passed, so a
        // true showDetails sends false.
        ServiceLocator.getBus().post(new AdDetailsMessage(adDetails, activity, false, !showDetails, position));
    }
}
