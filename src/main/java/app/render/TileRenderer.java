package app.render;

import android.graphics.Rect;

public abstract class TileRenderer {

    /**
     * The current integer zoom level
     */
    protected int zoom;

    /**
     * The current viewport rectangle in tile-coordinates ([x,y,x2,y2])
     */
    protected final Rect viewRect = new Rect();

    /**
     * Will be called for each tile that is rendered
     *
     * @param key The tile key
     * @param ox  The left coordinate in tile coordinates
     * @param oy  The top coordinate in tile coordinates
     */
    public abstract void onTile(long key, int ox, int oy);

    /**
     * Will be called AFTER onTile has been called for every tile in the view
     */
    public void onRenderStart() {
    }

    /**
     * Will be called after the zoom level is updated and BEFORE any onTile
     */
    public void onZoomChanged() {
    }

    private boolean wrapX = true;

    private boolean wrapY = true;

    /**
     * Both axes start unwrapped here, overriding the true field defaults.
     */
    public TileRenderer() {
        this(false, false);
    }

    public TileRenderer(boolean wrapX, boolean wrapY) {
        this.wrapX = wrapX;
        this.wrapY = wrapY;
    }

    public void setWrapX(boolean wrapX) {
        this.wrapX = wrapX;
    }

    public void setWrapY(boolean wrapY) {
        this.wrapY = wrapY;
    }

    protected void renderTiles(double scaleExp, Projection proj) {
        // viewRect and zoom are updated before onZoomChanged, so the hook sees both new values.
        TileMath.fillViewRect(proj, TileMath.toScale(scaleExp), viewRect);
        zoom = TileMath.zoomFor(scaleExp);
        onZoomChanged();

        // Tiles per axis at this zoom, e.g. zoom 3 gives 8, indices 0 to 7.
        int maxSize = 1 << zoom;

        // Both bounds are inclusive.
        for (int x = viewRect.left; x <= viewRect.right; x++) {
            for (int y = viewRect.top; y <= viewRect.bottom; y++) {
                // Without wrapping, indices outside 0 to maxSize-1 are skipped. With wrapping, the
                // key uses the wrapped index while onTile gets the raw x and y.
                if ((!wrapX && (x < 0 || x >= maxSize)) ||
                        (!wrapY && (y < 0 || y >= maxSize))) {
                    continue;
                }
                long key = TileKeyFactory.create(
                        zoom,
                        MathUtil.wrap(x, maxSize),
                        MathUtil.wrap(y, maxSize));

                onTile(key, x, y);
            }
        }

        onRenderStart();
    }
}
