/*
 * Declares a use case typed to yield a FiltersModel for a Params object that has no fields. The
 * injectable constructor forwards the thread executor and the post-execution thread to the UseCase
 * base and stores the filters repository in a final field.
 */
package pt.soldatro.legacy.domain.usecase.filters;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.FiltersModel;
import pt.soldatro.legacy.domain.repository.NewFiltersRepository;

public class GetFiltersUseCase extends UseCase<FiltersModel, GetFiltersUseCase.Params> {

    private final NewFiltersRepository filtersRepository;

    @Inject
    public GetFiltersUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            NewFiltersRepository filtersRepository) {
        super(threadExecutor, postExecutionThread);
        this.filtersRepository = filtersRepository;
    }

    public static class Params {
    }
}
