/*
 * Each request runs asynchronously and reports through a callback that receives a Kotlin Result,
 * which holds either the response DTO or a failure. The overview and checkout calls take a JWT
 * token, while the invoice, history and pending calls take a URL.
 */
package app.wallet;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pt.soldatro.core.dtos.WalletHistoryDTO;
import pt.soldatro.core.dtos.WalletInvoiceDTO;
import pt.soldatro.core.dtos.WalletOverviewDTO;
import pt.soldatro.core.dtos.WalletPendingDTO;
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel;
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel;

/** Api for wallet related endpoints. */
public interface WalletApi {

    void getWalletOverview(
            String jwtToken,
            Function1<? super Result<? extends WalletOverviewDTO>, Unit> callback
    );

    void getWalletInvoice(
            String url,
            Function1<? super Result<? extends WalletInvoiceDTO>, Unit> callback
    );

    void getWalletHistory(
            String url,
            Function1<? super Result<? extends WalletHistoryDTO>, Unit> callback
    );

    void getWalletPending(
            String url,
            Function1<? super Result<? extends WalletPendingDTO>, Unit> callback
    );

    /**
     * Sends the payment request model with the token; the callback gets the checkout model or a
     * failure.
     */
    void createTordaNexCheckout(
            String jwtToken,
            TordaNexPaymentRequestModel request,
            Function1<? super Result<TordaNexCheckoutApiModel>, Unit> callback
    );

}
