package app.attribute;

/**
 * The Attribute class is what holds the values for attributes and implements
 * convenience methods for setting and getting of them.
 */
public class Attribute {

    /**
     * is the name of the attribute. e.g. android:layout_height
     */
    String name;

    /**
     * is the attribute type, one of the codes 900 to 906
     */
    private int type;

    /**
     * MIN_VALUE and NaN mark values never set; only the field matching the type is filled.
     */
    private int intValue = Integer.MIN_VALUE;
    private float floatValue = Float.NaN;
    private String stringValue = null;
    boolean booleanValue;

    /**
     * Does a deep copy constructor of the Attribute
     */
    public Attribute(Attribute attribute) {
        this.name = attribute.name;
        this.type = attribute.type;
        intValue = attribute.intValue;
        floatValue = attribute.floatValue;
        stringValue = attribute.stringValue;
        booleanValue = attribute.booleanValue;
    }

    /**
     * Pads to 8 hex digits: 255 gives "#000000ff", and 0xFF00FF00 gives "#ff00ff00". Negative ints
     * already give 8 digits.
     */
    public static String formatColor(int color) {
        // Eight leading zeros make the last 8 characters cover even a one-digit value, such as 0
        // giving "#00000000".
        String prefix = "00000000" + Integer.toHexString(color);
        return "#" + prefix.substring(prefix.length() - 8);
    }

    /**
     * Makes and returns a deep copy of Attribute
     */
    public Attribute copy() {
        return new Attribute(this);
    }

    /**
     * Returns the name of the attribute. e.g. android:layout_height
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the attribute
     */
    public void setValue(Object value) {
        // Value must match the type's boxed class, or the cast throws ClassCastException. Null
        // throws NullPointerException for int, float and boolean types, but is stored for strings.
        // Unknown types leave every value unchanged.
        switch (type) {
            case 903: // string
                stringValue = (String) value;
                break;
            case 902: // color, stored as int
                intValue = (Integer) (value);
                break;
            case 900: // int
                intValue = (Integer) (value);
                break;
            case 901: // float
                floatValue = (Float) (value);
                break;
            case 906: // stored as int
                intValue = (Integer) (value);
                break;
            case 904: // boolean
                booleanValue = (Boolean) (value);
                break;
            case 905: // stored as float
                floatValue = (Float) (value);
                break;
            default:
        }
    }

    public String toString() {
        String ret = name + ":";
        // The value printed is the field the type stores into, so it matches setValue.
        switch (type) {
            case 903:
                ret += stringValue;
                break;
            case 902:
                ret += formatColor(intValue);
                break;
            case 906:
            case 900:
                ret += intValue;
                break;
            case 901:
                ret += floatValue;
                break;
            case 904:
                ret += booleanValue;
                break;
            case 905:
                ret += floatValue;
                break;
            // Types without a case print "????" after the name.
            default:
                ret += "????";
        }
        return ret;
    }

    /**
     * String type attribute
     */
    public Attribute(String name, int type, String value) {
        this.name = name;
        this.type = type;
        stringValue = value;
    }

    /**
     * Int type attribute; a float type (901) stores the value as float
     */
    public Attribute(String name, int type, int value) {
        this.name = name;
        this.type = type;
        if (type == 901) {
            floatValue = value;
        } else {
            intValue = value;
        }
    }

    /**
     * Float type attribute
     */
    public Attribute(String name, int type, float value) {
        this.name = name;
        this.type = type;
        floatValue = value;
    }

    /**
     * Boolean type attribute
     */
    public Attribute(String name, int type, boolean value) {
        this.name = name;
        this.type = type;
        booleanValue = value;
    }

    /**
     * Attribute without a value
     */
    public Attribute(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Attribute whose value is stored according to its type
     */
    public Attribute(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        setValue(value);
    }

    /**
     * Copies name and type of the given attribute and sets the given value
     */
    public Attribute(Attribute attribute, Object value) {
        name = attribute.name;
        type = attribute.type;
        setValue(value);
    }

}
