/*
 * Reads back, one call per value, the stream that ParcelWriter builds on an Android Parcel. Every
 * public method first reads a one-byte presence flag and returns null when it is zero; otherwise
 * it reads the payload, either a single primitive or an int count followed by that many elements
 * or key/value pairs. The stream has no names or type tags, so callers must make these calls in
 * the same order, and with the same element types, as the matching ParcelWriter calls, or every
 * later read is misaligned.
 */
package pt.soldatro.legacy.utils.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParcelReader {

  private final Parcel parcel;

  public ParcelReader(Parcel parcel) {
    Objects.requireNonNull(parcel, "Parcel cannot be null");
    this.parcel = parcel;
  }

  public Boolean readBoolean() {
    boolean nonNull = parcel.readByte() != 0;
    // The second byte exists only when the flag is set, so the short-circuit && keeps a null value
    // from consuming the next field's byte.
    boolean value = nonNull && parcel.readByte() != 0;
    return nonNull ? value : null;
  }

  public Double readDouble() {
    boolean nonNull = parcel.readByte() != 0;
    return nonNull ? parcel.readDouble() : null;
  }

  public <T extends Enum<T>> T readEnum(Class<T> clazz) {
    boolean nonNull = parcel.readByte() != 0;
    String enumName = nonNull ? parcel.readString() : null;
    // Enum.valueOf matches the name written by ParcelWriter.writeEnum and throws
    // IllegalArgumentException if the enum has no constant with that name.
    return enumName != null ? Enum.valueOf(clazz, enumName) : null;
  }

  public <T extends Parcelable> Map<String, T> readInheritedParcelableMap(ParcelableHelper<T> helper) {
    Map<String, T> result = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      result = new HashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        // The helper's createFromParcel must consume everything written after the key, which
        // ParcelWriter writes as an int type code and then the parcelable; only non-null results
        // are kept.
        T value = helper.createFromParcel(parcel);
        if (value != null) {
          result.put(key, value);
        }
      }
    }
    return result;
  }

  public Integer readInt() {
    boolean nonNull = parcel.readByte() != 0;
    return nonNull ? parcel.readInt() : null;
  }

  public List<Integer> readIntList() {
    List<Integer> list = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      int size = parcel.readInt();
      list = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        list.add(parcel.readInt());
      }
    }
    return list;
  }

  public Map<String, Integer> readIntMap() {
    Map<String, Integer> map = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      map = new HashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        int value = parcel.readInt();
        map.put(key, value);
      }
    }
    return map;
  }

  public Long readLong() {
    boolean nonNull = parcel.readByte() != 0;
    return nonNull ? parcel.readLong() : null;
  }

  public <T extends Parcelable> T readParcelable(Class<T> clazz) {
    boolean nonNull = parcel.readByte() != 0;
    // The class loader of clazz is what Parcel uses to resolve the class name stored with the
    // object.
    return nonNull ? parcel.readParcelable(clazz.getClassLoader()) : null;
  }

  public <T extends Parcelable> T[] readParcelableArray(Class<T> clazz) {
    T[] array = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      int size = parcel.readInt();
      //noinspection unchecked
      array = (T[]) Array.newInstance(clazz, size);
      for (int i = 0; i < size; i++) {
        // Each element carries its own presence flag, because ParcelWriter.writeParcelableArray
        // writes elements with writeParcelable; e.g. size 3 with a null middle slot reads flags 1,
        // 0, 1 and returns a null in the middle.
        array[i] = readParcelable(clazz);
      }
    }
    return array;
  }

  public <T extends Parcelable> LinkedHashMap<String, T> readParcelableLinkedMap(Class<T> clazz) {
    LinkedHashMap<String, T> map = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      // Same layout as readParcelableMap, but a LinkedHashMap keeps entries in the order they were
      // read.
      map = new LinkedHashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        T value = parcel.readParcelable(clazz.getClassLoader());
        map.put(key, value);
      }
    }
    return map;
  }

  public <T extends Parcelable> List<T> readParcelableList(Parcelable.Creator<T> creator) {
    boolean nonNull = parcel.readByte() != 0;
    // Pairs with Parcel.writeTypedList in ParcelWriter.writeParcelableList; the creator must build
    // the type the list held.
    return nonNull ? parcel.createTypedArrayList(creator) : null;
  }

  public <T extends Parcelable> Map<String, T> readParcelableMap(Class<T> clazz) {
    Map<String, T> map = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      map = new HashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        // Values have no presence flag of their own here; each is read exactly as
        // Parcel.writeParcelable stored it.
        T value = parcel.readParcelable(clazz.getClassLoader());
        map.put(key, value);
      }
    }
    return map;
  }

  public <T extends Parcelable> Map<String, Map<String, T>> readParcelableMapMap(Class<T> clazz) {
    Map<String, Map<String, T>> map = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      map = new HashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        // Each inner map is read through readParcelableMap, so it has its own flag and a null
        // inner map comes back as null.
        Map<String, T> value = readParcelableMap(clazz);
        map.put(key, value);
      }
    }
    return map;
  }

  public String readString() {
    boolean nonNull = parcel.readByte() != 0;
    return nonNull ? parcel.readString() : null;
  }

  public List<String> readStringList() {
    boolean nonNull = parcel.readByte() != 0;
    return nonNull ? parcel.createStringArrayList() : null;
  }

  public Map<String, String> readStringMap() {
    Map<String, String> map = null;
    boolean nonNull = parcel.readByte() != 0;
    if (nonNull) {
      map = new HashMap<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        String value = parcel.readString();
        map.put(key, value);
      }
    }
    return map;
  }
}
