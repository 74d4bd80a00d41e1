/*
 * Grid layout for the image picker whose first cell fills a whole row. For example, with spanCount
 * 3, position 0 takes span 3, and positions 1 to 3 share the next row.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ImagePickerGridLayoutManager extends GridLayoutManager {

    public ImagePickerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // The lookup gets the same spanCount, so the first item always equals the full row width.
        setSpanSizeLookup(new FirstItemSpanSizeLookup(spanCount));
    }

    // The first item spans the whole row, all others take a single column.
    public static final class FirstItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final int spanCount;
        
        public FirstItemSpanSizeLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            if (position == 0) {
                return this.spanCount;
            } else {
                return 1;
            }
        }
    }
}
