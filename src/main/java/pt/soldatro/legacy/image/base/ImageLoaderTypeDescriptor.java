/*
 * Wraps a nested annotation type, Type, that declares no elements and is retained only in source.
 */
package pt.soldatro.legacy.image.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ImageLoader类型
 */
public class ImageLoaderTypeDescriptor {

    /**
     * With SOURCE retention the annotation is discarded at compile time and cannot be read by
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
