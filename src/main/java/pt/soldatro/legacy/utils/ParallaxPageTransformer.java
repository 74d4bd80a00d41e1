package pt.soldatro.legacy.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Page transformer that moves chosen views of each page at their own speed while the pages slide:
 * a view with factor 2 travels half as far as its page, so it lags behind while entering and
 * leaving.
 */
public class ParallaxPageTransformer implements ViewPager2.PageTransformer {

    private final List<ParallaxTransformInformation> views = new ArrayList<>();

    public ParallaxPageTransformer addViewToParallax(ParallaxTransformInformation viewInfo) {
        views.add(viewInfo);
        return this;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        for (ParallaxTransformInformation info : views) {
            View view = page.findViewById(info.resource);
            if (view == null) {
                continue;
            }
            if (position > -1 && position < 1) {
                // The view's shift counters the page's, less 1/factor of it: entering pages
                // (position > 0) use the enter factor, leaving ones the exit factor.
                float factor = position > 0 ? info.parallaxEnterEffect : info.parallaxExitEffect;
                view.setTranslationX(-position * pageWidth * (1 - 1 / factor));
            } else {
                view.setTranslationX(0);
            }
        }
    }

    /**
     * A view of the page by its id, with how much slower than the page it enters and leaves.
     */
    public static class ParallaxTransformInformation {
        final int resource;
        final float parallaxEnterEffect;
        final float parallaxExitEffect;

        public ParallaxTransformInformation(int resource, float parallaxEnterEffect, float parallaxExitEffect) {
            this.resource = resource;
            this.parallaxEnterEffect = parallaxEnterEffect;
            this.parallaxExitEffect = parallaxExitEffect;
        }
    }
}
