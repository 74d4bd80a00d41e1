/*
 * Writes values to an Android Parcel in the layout ParcelReader reads, returning this from each
 * public method so calls can be chained. Each value starts with a one-byte flag, 1 when present
 * and 0 for null, and only present values are followed by their payload; collections add an int
 * count before their elements. The flags given to the constructor are passed to every
 * Parcel.writeParcelable call.
 */
package pt.soldatro.legacy.utils.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParcelWriter {

  private Parcel parcel;
  /**
   * Flags handed on to each Parcel.writeParcelable call made by this writer.
   */
  private int flags;

  public ParcelWriter(Parcel parcel, int flags) {
    Objects.requireNonNull(parcel, "Parcel cannot be null");
    this.parcel = parcel;
    this.flags = flags;
  }

  private void write(boolean value) {
    // Booleans go out as a single byte, 1 or 0, which ParcelReader tests with != 0.
    parcel.writeByte(value ? (byte) 1 : (byte) 0);
  }

  public ParcelWriter writeBoolean(Boolean value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      // A present Boolean takes two bytes, the flag and then the value, matching
      // ParcelReader.readBoolean.
      write(value);
    }
    return this;
  }

  public ParcelWriter writeDouble(Double value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeDouble(value);
    }
    return this;
  }

  public <T extends Enum<T>> ParcelWriter writeEnum(Enum<T> value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      // ParcelReader.readEnum looks this string up with Enum.valueOf, which matches name(). The
      // name is written, so an overridden toString() does not affect the value read back.
      parcel.writeString(value.name());
    }
    return this;
  }

  public <T extends Parcelable> ParcelWriter writeInheritedParcelableMap(Map<String, T> map, ParcelableHelper<T> helper) {
    boolean nonNull = map != null;
    write(nonNull);
    if (nonNull) {
      // The count covers only non-null values, because null entries are skipped below; e.g. {a: x,
      // b: null} writes a count of 1 and a single entry.
      int size = (int) map.values().stream().filter(Objects::nonNull).count();
      parcel.writeInt(size);
      for (Map.Entry<String, T> entry : map.entrySet()) {
        T value = entry.getValue();
        if (value != null) {
          parcel.writeString(entry.getKey());
          //noinspection unchecked
          int type = helper.getType((Class<? extends T>) value.getClass());
          parcel.writeInt(type);
          parcel.writeParcelable(value, flags);
        }
      }
    }
    return this;
  }

  public ParcelWriter writeInt(Integer value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(value);
    }
    return this;
  }

  public ParcelWriter writeIntList(List<Integer> values) {
    boolean nonNull = values != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(values.size());
      // Each element is unboxed to int, so a null element throws NullPointerException after the
      // flag and size are already written.
      for (int value : values) {
        parcel.writeInt(value);
      }
    }
    return this;
  }

  public <T> ParcelWriter writeIntMap(Map<String, Integer> map) {
    boolean nonNull = map != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(map.size());
      for (Map.Entry<String, Integer> entry : map.entrySet()) {
        parcel.writeString(entry.getKey());
        // Values are unboxed here as well, so a null value throws NullPointerException.
        parcel.writeInt(entry.getValue());
      }
    }
    return this;
  }

  public ParcelWriter writeLong(Long value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeLong(value);
    }
    return this;
  }

  public <T extends Parcelable> ParcelWriter writeParcelable(T value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeParcelable(value, flags);
    }
    return this;
  }

  public <T extends Parcelable> ParcelWriter writeParcelableArray(T[] array) {
    boolean nonNull = array != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(array.length);
      for (int i = 0; i < array.length; i++) {
        // Each element gets its own presence flag through writeParcelable, so null slots are
        // allowed.
        writeParcelable(array[i]);
      }
    }
    return this;
  }

  public <T extends Parcelable> ParcelWriter writeParcelableList(List<T> list) {
    boolean nonNull = list != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeTypedList(list);
    }
    return this;
  }

  public <T extends Parcelable> ParcelWriter writeParcelableMap(Map<String, T> map) {
    boolean nonNull = map != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(map.size());
      for (Map.Entry<String, T> entry : map.entrySet()) {
        parcel.writeString(entry.getKey());
        // No per-value flag here; the value goes straight to Parcel.writeParcelable, which
        // ParcelReader.readParcelableMap reads back.
        parcel.writeParcelable(entry.getValue(), flags);
      }
    }
    return this;
  }

  public <V extends Parcelable> ParcelWriter writeParcelableMapMap(Map<String, Map<String, V>> map) {
    boolean nonNull = map != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(map.size());
      for (Map.Entry<String, Map<String, V>> entry : map.entrySet()) {
        parcel.writeString(entry.getKey());
        // Inner maps go through writeParcelableMap, so each carries its own flag and may be null.
        writeParcelableMap(entry.getValue());
      }
    }
    return this;
  }

  public ParcelWriter writeString(String value) {
    boolean nonNull = value != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeString(value);
    }
    return this;
  }

  public ParcelWriter writeStringList(List<String> values) {
    boolean nonNull = values != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeStringList(values);
    }
    return this;
  }

  public <T> ParcelWriter writeStringMap(Map<String, String> map) {
    boolean nonNull = map != null;
    write(nonNull);
    if (nonNull) {
      parcel.writeInt(map.size());
      for (Map.Entry<String, String> entry : map.entrySet()) {
        parcel.writeString(entry.getKey());
        parcel.writeString(entry.getValue());
      }
    }
    return this;
  }
}
