/*
 * Holds an account repository and hands the executor and post-execution thread to the UseCase
 * base, in that order. It adds no methods of its own, and its Params carries no fields.
 */
package pt.soldatro.legacy.domain.usecase.account;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.AccountsResponseModel;
import pt.soldatro.legacy.domain.repository.AccountRepository;

public class GetMyAccountUseCase extends UseCase<AccountsResponseModel, GetMyAccountUseCase.Params> {

	private final AccountRepository repository;

	@Inject
	public GetMyAccountUseCase(ThreadExecutor executor, PostExecutionThread thread, AccountRepository repository) {
		super(executor, thread);
		this.repository = repository;
	}

	/**
	 * Has no fields, so every instance carries the same, empty, information.
	 */
	public static class Params {

	}

}
