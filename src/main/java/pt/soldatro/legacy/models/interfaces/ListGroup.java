/*
 * Interface for a list group that reports an item count and a label resolved through an Android
 * Context.
 */
package pt.soldatro.legacy.models.interfaces;

import android.content.Context;

public interface ListGroup {

    int getCount();
    String getLabel(Context context);
}
