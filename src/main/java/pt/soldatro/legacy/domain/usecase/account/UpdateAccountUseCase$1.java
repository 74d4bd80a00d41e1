package pt.soldatro.legacy.domain.usecase.account;

import io.reactivex.functions.Function;

import app.cache2.ServiceLocator;
import pt.soldatro.legacy.domain.model.AccountsResponseModel;

// Hands the updated account details and the chosen location to the service locator, then passes the model on
class UpdateAccountUseCase$1 implements Function<AccountsResponseModel, AccountsResponseModel> {

    /**
     * Must be assigned before apply runs; a null value fails when the location is read.
     */
    UpdateAccountUseCase.Params params;

    @Override
    public AccountsResponseModel apply(AccountsResponseModel model) {
        // The message and request id are passed to saveAccountInfo in that order.
        String code = model.getMessage();
        String message = model.getRequestId();
        // Throws if the response has no account.
        String accId = model.getAccount().getId();
        // Only the location comes from params. The last argument is always null.
        ServiceLocator.getInstance().saveAccountInfo(accId, code, message, UpdateAccountUseCase.Params.getLocation(params), null);
        // Returns the same model instance, so the stream emits what it received.
        return model;
    }
}
