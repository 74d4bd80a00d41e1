/*
 * Value object pairing a name with a private copy of an int array; equals and hashCode both
 * compare the name and the array contents, so two groups built from the same name and the same
 * numbers in the same order are equal and hash alike.
 */
package pt.soldatro.legacy.config;

import java.util.Arrays;

public class LayoutContainerGroup {

    private String name;

    private int[] values;

    public LayoutContainerGroup(String name, int... values) {
        this.name = name;
        // An explicitly passed null array makes values.length throw NullPointerException;
        // otherwise the element-by-element copy keeps later writes to the caller's array from
        // changing this group's equality or hash.
        this.values = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            this.values[i] = values[i];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LayoutContainerGroup)) return false;

        LayoutContainerGroup that = (LayoutContainerGroup) o;

        if (!Arrays.equals(values, that.values)) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (values != null ? Arrays.hashCode(values) : 0);
        return result;
    }
}
