package pt.soldatro.legacy.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder class that allows providing a view and a content view
 *
 * @param <V> the type of the item view
 */
public abstract class TypedViewHolder<V extends ViewGroup> extends RecyclerView.ViewHolder
    implements View.OnClickListener {
  /**
   * View Type: Header View Item
   */
  public static final int TYPE_HEADER = 0;
  /**
   * View Type: Generic item
   */
  public static final int TYPE_ITEM = 1;
  /**
   * View Type: Footer View Item
   */
  public static final int TYPE_FOOTER = 2;
  /**
   * View Type: Banner View Item
   */
  public static final int TYPE_BANNER = 4;
  /**
   * View Type: Item Pole
   */
  public static final int TYPE_ITEM_POLE = 6;
  /**
   * View Type: Ad Gallery
   */
  public static final int TYPE_GALLERY = 7;

  public TypedViewHolder(V itemView) {
    super(itemView);
  }

  /**
   * No-op by default. setOnClickListener does not register this holder, so overriding it alone has
   * no effect.
   */
  @Override public void onClick(View v) {

  }

  /**
   * Returns this ViewHolder view.
   */
  @SuppressWarnings("unchecked")
  public V getView() {
    // The unchecked cast holds only because the constructor accepts only a V.
    return (V) itemView;
  }

  /**
   * Sets the content view.
   */
  public void setContentView(View view) {
    // Keeps at most one content child: null clears it, and the same view already at index 0 is
    // left in place. A different view replaces every child and must not already have another
    // parent.
    if (view != null) {
      // Only update the view if it has changed
      if (getView().getChildCount() == 0 || !getView().getChildAt(0).equals(view)) {
        getView().removeAllViews();
        getView().addView(view);
      }
    } else {
      getView().removeAllViews();
    }
  }

  /**
   * Sets the onClick listener for this View Holder.
   */
  public void setOnClickListener(View.OnClickListener onClickListener) {
    itemView.setOnClickListener(onClickListener);
  }
}
