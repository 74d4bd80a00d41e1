/*
 * Declares a use case typed to yield a FiltersCarbrandModel for a GetFiltersCarbrandUseCase.Params
 * argument. Its injectable constructor passes the thread executor and the post-execution thread to
 * the UseCase base and keeps the filters repository in a final field. Params declares no fields.
 */
package pt.soldatro.legacy.domain.usecase.filters;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.FiltersCarbrandModel;
import pt.soldatro.legacy.domain.repository.NewFiltersRepository;

public class GetFiltersCarbrandUseCase extends UseCase<FiltersCarbrandModel, GetFiltersCarbrandUseCase.Params> {

    private final NewFiltersRepository filtersRepository;

    @Inject
    public GetFiltersCarbrandUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                              NewFiltersRepository filtersRepository) {
        super(threadExecutor, postExecutionThread);
        this.filtersRepository = filtersRepository;
    }

    public static class Params {
    }

}
