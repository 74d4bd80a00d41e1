/*
 * Declares a use case typed to yield an EmptyResponseApiModel for a Params class with no fields.
 * The injectable constructor forwards the thread executor and the post-execution thread to the
 * UseCase base and stores the my-ads repository in a final field.
 */
package pt.soldatro.legacy.domain.usecase.myads;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.repository.MyAdsRepository;
import pt.soldatro.legacy.models.EmptyResponseApiModel;

public class ReviveAdUseCase extends UseCase<EmptyResponseApiModel, ReviveAdUseCase.Params> {

    private final MyAdsRepository myAdsRepository;

    @Inject
    public ReviveAdUseCase(ThreadExecutor threadExecutor,
                    PostExecutionThread postExecutionThread,
                    MyAdsRepository myAdsRepository) {
        super(threadExecutor, postExecutionThread);
        this.myAdsRepository = myAdsRepository;
    }

    public static class Params {
    }

}
