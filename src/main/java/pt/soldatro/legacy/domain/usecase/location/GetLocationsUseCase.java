/*
 * Declares a use case typed to yield a CountryModel for an empty Params class. The injectable
 * constructor hands the thread executor and the post-execution thread to the UseCase base and
 * assigns the location repository to a field that is not final.
 */
package pt.soldatro.legacy.domain.usecase.location;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.CountryModel;
import pt.soldatro.legacy.domain.repository.LocationRepository;

public class GetLocationsUseCase extends UseCase<CountryModel, GetLocationsUseCase.Params> {

    private LocationRepository locationRepository;

    @Inject
    public GetLocationsUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, LocationRepository locationRepository) {
        super(threadExecutor, postExecutionThread);
        this.locationRepository = locationRepository;
    }

    public static class Params {

    }
}
