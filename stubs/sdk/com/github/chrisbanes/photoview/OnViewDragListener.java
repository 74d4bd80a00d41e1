// Stand-in for PhotoView's drag callback (PhotoView is on JitPack only, not served here).
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
