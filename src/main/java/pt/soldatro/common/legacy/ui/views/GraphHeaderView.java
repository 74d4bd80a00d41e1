/*
 * A header FrameLayout that inflates a title, price and image layout into itself and can load an
 * icon chosen from a category id. Each constructor inflates the layout and caches the three child
 * views; onFinishInflate looks them up again after XML inflation. loadImage turns the id into a
 * key made of its first character plus "000", maps that key to an icon through
 * Utils.getCategoryIconsMap, and hands the result to the image loader. onImageFailed only shows
 * the image view with centre-crop scaling. GraphHeaderImageCallback calls these two
 * package-private methods.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import pt.soldatro.common.R;
import pt.soldatro.core.utils.ImageLoader;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.uicomponents.models.image.ImageInterface;

/**
 * A view to be shown in the header of layouts with the graph.
 */

public class GraphHeaderView extends FrameLayout {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Properties">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Item title.
     */
    private TextView titleView;

    /**
     * Item price.
     */
    private TextView priceView;

    /**
     * Item image.
     */
    private ImageView imageView;


    /**
     * Keeps only the first character and appends "000", e.g. "3425" becomes "3000"; the value
     * needs at least one character or substring throws.
     */
    private String toCategoryKey(String value) {

        String initialDigit = value.substring(0, 1);

        return initialDigit + "000";
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Initialization">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor with context and attributes for inflating with a layout.
     *
     * @param context A reference to the application context.
     */
    public GraphHeaderView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        // Every constructor inflates, so the three child views exist before any setter is called.
        inflateLayout(context);
    }

    private String getCategoryIcon(String value) {

        // Null when no map is available; otherwise the map's entry for the key, which is passed on
        // to the image loader as is.
        Map<String, String> categoryIcons = Utils.getCategoryIconsMap();

        if (categoryIcons != null) {
            return categoryIcons.get(value);
        }

        return null;
    }
    /**
     * Constructor without attributes. Used for inflating programmatically.
     *
     * @param context A reference to the application context.
     */
    public GraphHeaderView(Context context) {

        super(context);

        inflateLayout(context);
    }

    /**
     * Constructor with context and attributes for inflating programmatically with style definition.
     *
     * @param context A reference to the application context.
     */
    public GraphHeaderView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is given, so the layout is attached to this view before its children are looked
        // up by id.
        inflater.inflate(R.layout.tnbt_graph_item_view, this);
        titleView = (TextView) findViewById(R.id.tnbt_item_title);
        priceView = (TextView) findViewById(R.id.tnbt_item_price);
        imageView = (ImageView) findViewById(R.id.tnbt_item_image);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        // Looks the three views up again once XML inflation of this view is done, using the same
        // ids as inflateLayout.
        titleView = (TextView) findViewById(R.id.tnbt_item_title);
        priceView = (TextView) findViewById(R.id.tnbt_item_price);
        imageView = (ImageView) findViewById(R.id.tnbt_item_image);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Setters and Getters">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void setPrice(String price) {

        // priceView and titleView are set in every constructor, so the setters work straight after
        // construction.
        priceView.setText(price);
    }

    public void setTitle(String title) {

        titleView.setText(title);
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////

    void onImageFailed() {

        // On a failed load the view is still made visible, centre-cropped, with whatever drawable
        // it already holds.
        configureImageView();
    }

    /**
     * Expects the raw category id, not the key; conversion to the "X000" key happens inside
     * loadCategoryImage.
     */
    void loadImage( String categoryId) {

        loadCategoryImage(categoryId);

    }

    private void configureImageView() {

        // CENTER_CROP scales the image to fill both dimensions, keeps the aspect ratio and trims
        // the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(VISIBLE);
    }

    private void loadCategoryImage(String categoryId) {

        // Nothing loads when ImageLoader gives no ImageInterface for this context.
        ImageInterface imageInterface = ImageLoader.Companion.obtain(getContext());

        if (imageInterface != null) {
            // The icon value is null when the key has no entry in the icon map; that null still
            // goes to load.
            imageInterface.load(getCategoryIcon(toCategoryKey(categoryId)), imageView);
        }
    }

}
