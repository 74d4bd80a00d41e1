/*
 * Named accessor for a value of type V on objects of type T. Reading is abstract, and writing
 * throws UnsupportedOperationException unless a subclass overrides setValue.
 */
package app.property;

public abstract class Property<T, V> {
    private final String name;
    private final Class<V> valueType;

    public Property(Class<V> valueType, String name) {
        this.name = name;
        this.valueType = valueType;
    }

    public abstract V getValue(T object);

    public String getName() {
        return this.name;
    }

    public void setValue(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }
}
