/*
 * Base class for two-way converters between an incoming and an outgoing type. Subclasses supply
 * the single-object map and reverseMap, and the list overloads apply them element by element.
 */
package pt.soldatro.legacy.data.core.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Type T1 - incoming type of objects.
 * Type T2 - outgoing type of objects.
 */
public abstract class Mapper<T1, T2> {

    public abstract T2 map(T1 entity);

    public abstract T1 reverseMap(T2 model);

    /**
     * Keeps the input order and size, with one output per input element, and null elements go to
     * map unchanged. A null list throws NullPointerException at size().
     */
    public List<T2> map(List<T1> entity) {
        List<T2> result = new ArrayList<>(entity.size());
        for (T1 e : entity) {
            result.add(map(e));
        }
        return result;
    }

    public List<T1> reverseMap(List<T2> model) {
        List<T1> result = new ArrayList<>(model.size());
        for (T2 m : model) {
            result.add(reverseMap(m));
        }
        return result;
    }

}
