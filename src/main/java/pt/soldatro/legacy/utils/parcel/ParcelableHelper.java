/*
 * Parcelable creator that also maps subclasses to int type codes and back.
 */
package pt.soldatro.legacy.utils.parcel;

import android.os.Parcelable;

public interface ParcelableHelper<T extends Parcelable> extends Parcelable.Creator<T> {

  public Class<? extends T> getClass(int type);

  public int getType(Class<? extends T> clazz);
}
