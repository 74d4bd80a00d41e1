/*
 * Describes one search filter and moves it between Android components as a Parcelable. A filter
 * has a label, a parameter key, a location key, a required flag, a numeric type, a format, a
 * presentation, a value list and a values database. Instances come from the all-arguments
 * constructor, from the no-argument constructor followed by setters, or from Builder.build(),
 * which copies builder fields through the setters. writeToParcel writes label, paramKey,
 * locationKey, required, type, format and presentation. The Parcel constructor reads them back in
 * that order and checks type, format and presentation against fixed sets.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FiltersModel
implements Parcelable {

    private String label;
    private String paramKey;
    private String locationKey;
    private boolean required;
    private int type;
    private String format;
    private String presentation;
    private List<FilterValuesListModel> valueList;
    private FilterValuesDatabaseModel valuesDatabase;

    /**
     * Android finds this static field by name when rebuilding instances. createFromParcel goes
     * through the Parcel constructor, so a parcel with an unknown type, format or presentation
     * fails here with IllegalArgumentException.
     */
    public static final Parcelable.Creator<FiltersModel> CREATOR = new Parcelable.Creator<FiltersModel>() {
        @Override
        public FiltersModel createFromParcel(Parcel source) {
            return new FiltersModel(source);
        }

        @Override
        public FiltersModel[] newArray(int size) {
            return new FiltersModel[size];
        }
    };

    /**
     * Returns 0 through 5 unchanged and throws IllegalArgumentException for anything else, for
     * example 6 or -1. Accepting a new type value means adding a case here.
     */
    private int decodeType(int n) {
        switch (n) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns the argument for "advice", "string" or "integer" and throws IllegalArgumentException
     * otherwise. A null argument throws NullPointerException from the String switch, so the
     * parceled format must be non-null.
     */
    private String validateFormat(String format) {
        switch (format) {
            case "advice": {
                return "advice";
            }
            case "string": {
                return "string";
            }
            case "integer": {
                return "integer";
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Accepts only "submenu", "advice", "slider", "text" and "radio". Any other value throws
     * IllegalArgumentException, and null throws NullPointerException from the switch.
     */
    private String validatePresentation(String presentation) {
        switch (presentation) {
            case "submenu": {
                return "submenu";
            }
            case "advice": {
                return "advice";
            }
            case "slider": {
                return "slider";
            }
            case "text": {
                return "text";
            }
            case "radio": {
                return "radio";
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValueList(List<FilterValuesListModel> list) {
        this.valueList = list;
    }

    public void setValuesDatabase(FilterValuesDatabaseModel filterValuesDatabaseModel) {
        this.valuesDatabase = filterValuesDatabaseModel;
    }

    /**
     * valueList and valuesDatabase are rendered through their own toString, so this output depends
     * on those classes.
     */
    public String toString() {
        return "FiltersModel{label='" + this.label + '\'' + ", paramKey='" + this.paramKey + '\'' + ", locationKey='" + this.locationKey + '\'' + ", required=" + this.required + ", type=" + this.type + ", format='" + this.format + '\'' + ", presentation='" + this.presentation + '\'' + ", valueList=" + this.valueList + ", valuesDatabase=" + this.valuesDatabase + '}';
    }

    /**
     * Parcels are read by position, so this order must match the Parcel constructor exactly.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeString(this.paramKey);
        parcel.writeString(this.locationKey);
        // Encodes the flag as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.required ? (byte)1 : 0);
        parcel.writeInt(this.type);
        parcel.writeString(this.format);
        parcel.writeString(this.presentation);
    }

    /**
     * Stores every argument as given. Only the Parcel path checks type, format and presentation.
     */
    public FiltersModel(String label, String paramKey, String locationKey, boolean required, int type, String format, String presentation, List<FilterValuesListModel> list, FilterValuesDatabaseModel filterValuesDatabaseModel) {
        this.label = label;
        this.paramKey = paramKey;
        this.locationKey = locationKey;
        this.required = required;
        this.type = type;
        this.format = format;
        this.presentation = presentation;
        this.valueList = list;
        this.valuesDatabase = filterValuesDatabaseModel;
    }

    /**
     * Reads each builder field through Builder's static accessors and assigns it through the
     * setters, without validation.
     */
    private FiltersModel(Builder builder) {
        this.setLabel(Builder.getLabel(builder));
        this.setParamKey(Builder.getParamKey(builder));
        this.setLocationKey(Builder.getLocationKey(builder));
        this.setRequired(Builder.isRequired(builder));
        this.setType(Builder.getType(builder));
        this.setFormat(Builder.getFormat(builder));
        this.setPresentation(Builder.getPresentation(builder));
        this.setValueList(Builder.getValueList(builder));
        this.setValuesDatabase(Builder.getValuesDatabase(builder));
    }

    /**
     * Reads in write order. required becomes true for any nonzero byte. The three checks turn an
     * unknown type, format or presentation into an exception instead of a model.
     */
    protected FiltersModel(Parcel parcel) {
        this.label = parcel.readString();
        this.paramKey = parcel.readString();
        this.locationKey = parcel.readString();
        this.required = parcel.readByte() != 0;
        this.type = this.decodeType(parcel.readInt());
        this.format = this.validateFormat(parcel.readString());
        this.presentation = this.validatePresentation(parcel.readString());
    }

    /**
     * Leaves fields at their defaults (null, false and 0) for filling through setters.
     */
    public FiltersModel() {
    }

    /**
     * Collects values for the private constructor. Each with method stores its value and returns
     * this builder so calls can chain. Calling build twice gives two models that share the same
     * list and database references.
     */
    public static final class Builder {
        private String label;
        private String paramKey;
        private String locationKey;
        private boolean required;
        private int type;
        private String format;
        private String presentation;
        private List<FilterValuesListModel> valueList;
        private FilterValuesDatabaseModel valuesDatabase;

        /**
         * These static accessors let the outer class's private constructor read each builder
         * field.
         */
        static String getFormat(Builder builder) {
            return builder.format;
        }

        static String getLabel(Builder builder) {
            return builder.label;
        }

        static String getLocationKey(Builder builder) {
            return builder.locationKey;
        }

        static String getParamKey(Builder builder) {
            return builder.paramKey;
        }

        static String getPresentation(Builder builder) {
            return builder.presentation;
        }

        static boolean isRequired(Builder builder) {
            return builder.required;
        }

        static int getType(Builder builder) {
            return builder.type;
        }

        /**
         * Returns a raw List. The outer setValueList accepts it as List<FilterValuesListModel>
         * through an unchecked conversion.
         */
        static List getValueList(Builder builder) {
            return builder.valueList;
        }

        static FilterValuesDatabaseModel getValuesDatabase(Builder builder) {
            return builder.valuesDatabase;
        }

        public FiltersModel build() {
            return new FiltersModel(this);
        }

        public Builder withFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withParamKey(String paramKey) {
            this.paramKey = paramKey;
            return this;
        }

        public Builder withPresentation(String presentation) {
            this.presentation = presentation;
            return this;
        }

        public Builder withRequired(boolean required) {
            this.required = required;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withValueList(List<FilterValuesListModel> list) {
            this.valueList = list;
            return this;
        }

        public Builder withValuesDatabase(FilterValuesDatabaseModel filterValuesDatabaseModel) {
            this.valuesDatabase = filterValuesDatabaseModel;
            return this;
        }
    }

}
