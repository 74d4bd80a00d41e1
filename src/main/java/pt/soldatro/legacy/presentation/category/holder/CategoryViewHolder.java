/*
 * Row holder that stores either a category or a subcategory through bind and, when the row is
 * clicked, passes the stored model to the listener given at construction.
 */
package pt.soldatro.legacy.presentation.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pt.soldatro.core.R;
import pt.soldatro.legacy.domain.model.category.CategoryModel;
import pt.soldatro.legacy.domain.model.category.SubCategoryModel;

import listeners.CategoryListener;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.icon) ImageView icon;
	@BindView(R.id.text) TextView title;
	@BindView(R.id.chevron) ImageView chevron;
	final private CategoryListener listener;
	private CategoryModel category;
	private SubCategoryModel subCategory;


	public CategoryViewHolder(View itemView, CategoryListener listener) {
		super(itemView);
		// Binding fills icon, title and chevron and makes a click on itemView reach onClick, so
		// the fields are null until this line has run.
		ButterKnife.bind(this, itemView);
		this.listener = listener;
	}

	/**
	 * Sets what the row stands for, with null for the other, so a recycled holder drops its old row.
	 */
	public void bind(CategoryModel category, SubCategoryModel subCategory) {
		this.category = category;
		this.subCategory = subCategory;
	}

	@OnClick public void onClick(View view) {
		// Only clicks on the row itself count. The category wins when both are set, and with
		// neither set the click does nothing.
		if (view == itemView) {
			if (category!=null)
				listener.onCategoryClick(this.category);
			else if(subCategory!=null)
				listener.onSubCategoryClick(this.subCategory);
		}
	}

}
