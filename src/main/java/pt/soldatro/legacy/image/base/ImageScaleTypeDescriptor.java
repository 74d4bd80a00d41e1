/*
 * Wraps a nested annotation type, Scale, that declares no elements and is retained only in source.
 */
package pt.soldatro.legacy.image.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ImageLoader显示的ImageView类型
 */
public class ImageScaleTypeDescriptor {

    /**
     * SOURCE retention means the annotation leaves no trace in class files and is invisible to
     * runtime reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scale {
    }
}
