/*
 * Holds the view a presenter drives: setView stores it and getView returns it, null until set.
 */
package pt.soldatro.legacy.presentation.core;

public abstract class BasePresenter<T extends BasePresenter.PresenterView> {

	private T view;

	public interface PresenterView {
	}

	public T getView() {
		return view;
	}

	public void setView(T view) {
		this.view = view;
	}

	public void onDetach() {
	}

}
