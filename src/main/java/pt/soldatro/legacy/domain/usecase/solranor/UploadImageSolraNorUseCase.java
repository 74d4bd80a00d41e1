/*
 * Holds a SolraNor repository and passes the executor and post-execution thread to the UseCase
 * base, executor first. It declares no methods of its own, and its Params class has no fields.
 */
package pt.soldatro.legacy.domain.usecase.solranor;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.MediaResponseModel;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;

public class UploadImageSolraNorUseCase extends UseCase<MediaResponseModel, UploadImageSolraNorUseCase.Params> {

	/**
	 * Assigned once in the constructor and not read by any method declared in this class.
	 */
	private SolraNorRepository repository;

	@Inject
	public UploadImageSolraNorUseCase(ThreadExecutor executor, PostExecutionThread thread, SolraNorRepository repository) {
		super(executor, thread);
		this.repository = repository;
	}

	public static class Params {

	}
}
