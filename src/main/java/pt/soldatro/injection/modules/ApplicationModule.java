package pt.soldatro.injection.modules;

import dagger.Module;

import pt.soldatro.MainApplication;

/**
 * A module to wrap the Application state and expose it to the graph.
 */
@Module
public class ApplicationModule {
    private final MainApplication application;

    /**
     * Constructor.
     *
     * @param application Application.
     */
    public ApplicationModule(MainApplication application) {
        this.application = application;
    }

    /**
     * Package-private, and it always returns the application given to the constructor.
     */
    MainApplication getApplication(){
        return this.application;
    }

}
