/*
 * Parcelable selectable entry with a title and navigation flag.
 */
package pt.soldatro.core.models;

import android.os.Parcelable;

public interface SelectorItem extends Parcelable {

    String getItemTitle();

    boolean itemAllowsNavigation();
}
