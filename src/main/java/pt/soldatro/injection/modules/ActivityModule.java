package pt.soldatro.injection.modules;

import android.app.Activity;

import dagger.Module;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    /**
     * Constructor.
     *
     * @param activity Activity.
     */
    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Package-private, and it always returns the activity given to the constructor.
     */
    Activity getActivity(){
        return this.activity;
    }

}
