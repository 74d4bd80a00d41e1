/*
 * Parcelable list entry with a key, label and property type.
 */
package pt.soldatro.core.models;

import android.os.Parcelable;

public interface ListItemType extends Parcelable {

    String getKey();

    String getLabel();

    PropertyType getPropertyType();
}
