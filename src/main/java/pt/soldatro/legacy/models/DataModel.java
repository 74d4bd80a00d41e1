/*
 * Common Parcelable base for the API response models; it adds no methods of its own.
 */
package pt.soldatro.legacy.models;

import android.os.Parcelable;

public interface DataModel extends Parcelable
{
}
