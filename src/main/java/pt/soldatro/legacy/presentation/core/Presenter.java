package pt.soldatro.legacy.presentation.core;

/**
 * Base of the legacy presenters: holds the attached view. start() has the view check the
 * permissions it needs; the view reports back through onPermissionsGranted().
 */
public abstract class Presenter<V extends Presenter.View> {

    public interface View {

        void checkPermissions();
    }

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Returns null until attachView has been called.
     */
    public V getView() {
        return view;
    }

    public void start() {
        if (view != null) {
            view.checkPermissions();
        }
    }

    public void onPermissionsGranted() {
    }
}
