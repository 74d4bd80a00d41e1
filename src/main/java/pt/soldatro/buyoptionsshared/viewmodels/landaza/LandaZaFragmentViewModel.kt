/*
 * Holds four nullable values for a screen: shopping-cart ad descriptors, a coins payment message,
 * a download link and a title, each taken from a constructor argument. Each value sits in a
 * private MutableStateFlow that is exposed read-only as a StateFlow, so a collector gets the
 * current value at once.
 */
package pt.soldatro.buyoptionsshared.viewmodels.landaza

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.buyoptionsshared.models.ModelShoppingCartAdDescriptor
import pt.soldatro.global.core.expectations.ViewModel

class LandaZaFragmentViewModel(initialShoppingCartAdDescriptors: List<ModelShoppingCartAdDescriptor>?, initialCoinsPaymentMessage: String?, initialUrlDownloadLink: String?, initialTitle: String?) : ViewModel() {
    /**
     * A null list is kept as its own state and is not replaced by an empty list.
     */
    private val mutableShoppingCartAds: MutableStateFlow<List<ModelShoppingCartAdDescriptor>?> = MutableStateFlow(initialShoppingCartAdDescriptors)
    val shoppingCartAds: StateFlow<List<ModelShoppingCartAdDescriptor>?> = mutableShoppingCartAds

    private val mutableCoinsPaymentMessage: MutableStateFlow<String?> = MutableStateFlow(initialCoinsPaymentMessage)
    val coinsPaymentMessage: StateFlow<String?> = mutableCoinsPaymentMessage

    private val mutableUrlDownloadLink: MutableStateFlow<String?> = MutableStateFlow(initialUrlDownloadLink)
    val urlDownloadLink: StateFlow<String?> = mutableUrlDownloadLink

    private val mutableTitle: MutableStateFlow<String?> = MutableStateFlow(initialTitle)
    val title: StateFlow<String?> = mutableTitle

    object Factory
}
