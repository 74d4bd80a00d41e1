/*
 * Declares a use case typed to yield a MyAdsApiModel for a Params class with no fields. The
 * injectable constructor passes the thread executor and the post-execution thread up to the
 * UseCase base and keeps the my-ads repository in a final field.
 */
package pt.soldatro.legacy.domain.usecase.myads;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.domain.repository.MyAdsRepository;

public class GetMyAdsUseCase extends UseCase<MyAdsApiModel, GetMyAdsUseCase.Params> {

    private final MyAdsRepository myAdsRepository;

    @Inject
    public GetMyAdsUseCase(ThreadExecutor threadExecutor,
                    PostExecutionThread postExecutionThread,
                    MyAdsRepository myAdsRepository) {
        super(threadExecutor, postExecutionThread);
        this.myAdsRepository = myAdsRepository;
    }

    public static class Params {
    }

}
