/*
 * Turns a numeric category kind into the matching CategoryRepository Single: type 0 goes to
 * getCategoriesSolraNor and type 1 to getCategoriesFilter. Any other value throws
 * UnsupportedOperationException when the Single is built. Params has a private constructor, so
 * outside code can only get one through createSolraNorParams, which fixes type 0. The constructor
 * takes the post-execution thread before the executor, the reverse of the account use cases.
 */
package pt.soldatro.legacy.domain.usecase.category;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.SingleUseCase;
import pt.soldatro.legacy.domain.model.category.CategoryModel;
import pt.soldatro.legacy.domain.repository.CategoryRepository;

public class GetCategoriesUseCase extends SingleUseCase<List<CategoryModel>, GetCategoriesUseCase.Params> {

	private final CategoryRepository repository;

	@Inject
	public GetCategoriesUseCase(PostExecutionThread thread, ThreadExecutor executor, CategoryRepository repository) {
		super(thread, executor);
		this.repository = repository;
	}

	@Override
	public Single buildUseCaseSingle(Params params) {
		// 0 selects the ad insert categories, 1 the filter categories
		switch (params.type) {
			case 0:
				return repository.getCategoriesSolraNor();
			case 1:
				return repository.getCategoriesFilter();
		}
		// Reached only when neither case returns, for example type 2 or -1.
		throw new UnsupportedOperationException("Must use one of the defined types");
	}

	public static class Params {

		private final int type;

		private Params(@Type int type) {
			this.type = type;
		}

		/**
		 * The single public way to create Params, so outside callers always reach the ad-insert
		 * branch.
		 */
		static public Params createSolraNorParams() {
			// Type 0 selects repository.getCategoriesSolraNor().
			return new Params(0);
		}
	}

	/**
	 * Marks the int type parameter; it declares no allowed values and, with source retention, is
	 * dropped at compile time, so it enforces nothing at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {

	}

}
