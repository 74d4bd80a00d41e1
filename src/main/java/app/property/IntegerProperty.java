package app.property;

/**
 * Integer-valued property whose boxed setter is final for all subclasses.
 */
public abstract class IntegerProperty<T> extends Property<T, Integer> {
    public IntegerProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void setValue(T object, Integer value) {
        setValue(object, value.intValue());
    }
}
