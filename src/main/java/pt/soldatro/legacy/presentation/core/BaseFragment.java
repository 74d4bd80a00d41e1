/*
 * Base fragment that inflates the layout a subclass names and binds its views with ButterKnife.
 * After creation it calls beforeSetupViews, setupViews and onRestoreState in that order, and it
 * releases the bindings when the view is destroyed.
 */
package pt.soldatro.legacy.presentation.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements BasePresenter.PresenterView {
	private Unbinder unbinder;

	protected abstract int getLayoutResId();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(getLayoutResId(), container, false);
		bindViews(root);
		return root;
	}

	private void bindViews(View root) {
		unbinder = ButterKnife.bind(this, root);
	}

	@Override public void onDestroyView() {
		if (unbinder != null) {
			unbinder.unbind();
			// Clearing the field stops onDestroy from unbinding again, which the generated
			// unbinders reject with IllegalStateException.
			unbinder = null;
		}
		super.onDestroyView();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// unbinder is null if onCreateView never ran or the view was already unbound.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		beforeSetupViews();
		setupViews(root);
		// Runs last so saved state is applied to views that setupViews has already configured;
		// savedInstanceState is null on a first creation.
		onRestoreState(savedInstanceState);
	}

	protected void onRestoreState(Bundle savedInstanceState) {
	}

	protected void setupViews(View root) {
	}

	protected void beforeSetupViews() {
	}

}
