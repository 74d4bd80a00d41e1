package pt.soldatro.legacy.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Tints a drawable with a colour resource: withContext(context).withDrawable(d).withColor(res).tint().
 * The drawable itself is tinted (mutated first, so other users of the same resource keep theirs).
 */
public class DrawableHelper {

    private final Context context;
    private Drawable drawable;
    private int color;

    private DrawableHelper(Context context) {
        this.context = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public DrawableHelper withColor(int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public Drawable tint() {
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }
}
