package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * The full-screen gallery's image: it zooms, like the gallery's other image views.
 */
public class CustomImageView extends PhotoView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
