/*
 * Defines an account update use case and the parameters it carries. Callers build Params through
 * Params.Builder, which fixes title, description and zip code at construction. Params reads every
 * builder field through static accessors and keeps the region only when it has a region node.
 * SaveAccountInfo is an RxJava Function over AccountsResponseModel. It reads the account id,
 * message and request id from the model, and the location from its params. It pushes them to the
 * account manager obtained from ServiceLocator and returns the same model.
 */
package pt.soldatro.legacy.domain.usecase.account;

import io.reactivex.functions.Function;

import javax.inject.Inject;

import pt.soldatro.legacy.ServiceLocator;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.core.usecase.UseCase;
import pt.soldatro.legacy.domain.model.AccountsResponseModel;
import pt.soldatro.legacy.domain.repository.AccountRepository;
import pt.soldatro.legacy.models.RegionPathApiModel;

public class UpdateAccountUseCase extends UseCase<AccountsResponseModel, UpdateAccountUseCase.Params> {
	private AccountRepository repository;

	@Inject
	public UpdateAccountUseCase(ThreadExecutor executor, PostExecutionThread thread, AccountRepository repository) {
		super(executor, thread);
		this.repository = repository;
	}

	/**
	 * Hands the updated account details and the chosen location to the account manager, then
	 * passes the model on.
	 */
	static class SaveAccountInfo implements Function<AccountsResponseModel, AccountsResponseModel> {

		/**
		 * Must be assigned before apply runs, because apply reads the location from it and a null
		 * reference throws inside Params.getLocation.
		 */
		UpdateAccountUseCase.Params params;

		@Override
		public AccountsResponseModel apply(AccountsResponseModel model) {
			// The message and request id are passed to updateCredentials in that order.
			String code = model.getMessage();
			String message = model.getRequestId();
			// Calls getAccount() without a null check, so a response lacking an account throws
			// here, before the account manager is reached.
			String accId = model.getAccount().getAccountId();
			// The last argument is always null here, and the model is returned unchanged, so a
			// stream mapped through this function keeps the same value and the credential update
			// is only a side effect.
			ServiceLocator.getAccountManager().updateCredentials(accId, code, message, UpdateAccountUseCase.Params.getLocation(params), null);
			return model;
		}
	}

	/**
	 * Immutable from the outside: no setters are declared, and every value comes from a Builder at
	 * construction.
	 */
	public static class Params {

		private String title;
		private String description;
		private String email;
		private String phone;
		private String zipCode;
		private String location;
		/**
		 * Boolean wrappers are copied as they are, so null is kept as a third state distinct from
		 * false.
		 */
		private Boolean hidePhone;
		private Boolean hideEmail;
		private RegionPathApiModel region;

		/**
		 * Reads each builder field once, so a Params reflects the builder as it was at this call;
		 * for example, a builder with no region, or one whose getRegionNode() returns null, both
		 * leave region null.
		 */
		public Params(UpdateAccountUseCase.Params.Builder builder) {
            title = Builder.getTitle(builder);
            description = Builder.getDescription(builder);
            email = Builder.getEmail(builder);
            phone = Builder.getPhone(builder);
            zipCode = Builder.getZipCode(builder);
            location = Builder.getLocation(builder);
            hidePhone = Builder.getHidePhone(builder);
            hideEmail = Builder.getHideEmail(builder);

			// Only keep a region that actually carries a region node
			region = Builder.getRegion(builder) != null && Builder.getRegion(builder).getRegionNode() != null
							? new RegionPathApiModel(Builder.getRegion(builder))
							: null;
		}

		/**
		 * Package-level access lets SaveAccountInfo read the location without a public
		 * getter.
		 */
		static String getLocation(Params params) {
			return params.location;
		}

		/**
		 * Title, description and zip code are final and must be given to the constructor; every
		 * other field starts as null.
		 */
		public static class Builder {

			private final String title;
			private final String description;
			private final String zipCode;

			private String email;
			private String phone;

			private String location;

			/**
			 * Wrapper types let an unset flag stay null rather than defaulting to false.
			 */
			private Boolean hidePhone;
			private Boolean hideEmail;

			private RegionPathApiModel region;

			public Builder(String title, String description, String zipCode) {
				this.title = title;
				this.description = description;
				this.zipCode = zipCode;
			}

			/**
			 * The Params constructor reads each builder field through these static accessors, one
			 * per field.
			 */
			static String getTitle(Builder builder) {
				return builder.title;
			}

			static String getPhone(Builder builder) {
				return builder.phone;
			}

			static String getEmail(Builder builder) {
				return builder.email;
			}

			static RegionPathApiModel getRegion(Builder builder) {
				return builder.region;
			}

			static String getDescription(Builder builder) {
				return builder.description;
			}

			static String getLocation(Builder builder) {
				return builder.location;
			}

			static String getZipCode(Builder builder) {
				return builder.zipCode;
			}

			static Boolean getHidePhone(Builder builder) {
				return builder.hidePhone;
			}

			static Boolean getHideEmail(Builder builder) {
				return builder.hideEmail;
			}

		}
	}
}
