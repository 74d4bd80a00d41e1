/*
 * Defines the success and error callbacks for subscription calls and the result passed to
 * onSuccess: a status code with an unmodifiable list of identifier and channel entries.
 */
package app.subscription;

import java.util.Collections;
import java.util.List;

public interface SubscriptionCallback {

    void onSuccess(SubscriptionResult result);

    void onError(Throwable t);

    class SubscriptionEntry {

        private final String identifier;
        private final String channel;

        SubscriptionEntry(String identifier, String channel) {
            this.identifier = identifier;
            this.channel = channel;
        }
    }

    class SubscriptionResult {

        private final int status;
        private final List<SubscriptionEntry> subscriptions;

        SubscriptionResult(int status, List<SubscriptionEntry> subscriptions) {
            this.status = status;
            // The list is wrapped, not copied, so later changes to the caller's list still show
            // through; a null list throws NullPointerException here.
            this.subscriptions = Collections.unmodifiableList(subscriptions);
        }

        public int getStatus() {
            return status;
        }

        public List<SubscriptionEntry> getSubscriptions() {
            return subscriptions;
        }
    }

}
