/*
 * Specializes Property for Float values, sending boxed setValue calls to an abstract primitive
 * setFloatValue that subclasses implement.
 */
package app.property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void setValue(T object, Float value){
        setFloatValue(object, value);
    }

    public abstract void setFloatValue(T object, float value);
}
