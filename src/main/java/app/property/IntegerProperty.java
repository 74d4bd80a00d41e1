package app.property;

/**
 * Integer-valued property whose boxed setter is final for all subclasses.
 */
public abstract class IntegerProperty<T> extends Property<T, Integer> {
    public IntegerProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Sets the primitive int value on the given object.
     */
    public abstract void setValue(T object, int value);

    @Override
    public final void setValue(T object, Integer value) {
        setValue(object, value.intValue());
    }
}
