/*
 * Declares six suspending lookups, each completing its Continuation with DTOs: Category2 lists for
 * items, AdType2 lists for messages, SelectableValueDto lists for partners, ParameterDto lists for
 * links, and one SelectableValueDto from fetchOne.
 */
package app.remote;

import app.dto.AdType2;
import app.dto.Category2;
import app.dto.ParameterDto;
import app.dto.SelectableValueDto;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RemoteChatSource {

    Object fetchItemsFor(String itemId, Continuation<? super List<Category2>> continuation);

    Object fetchMessagesFor(String partnerId, Continuation<? super List<AdType2>> continuation);

    Object fetchAllItems(Continuation<? super List<Category2>> continuation);

    Object fetchPartners(String partnerId, Continuation<? super List<SelectableValueDto>> continuation);

    Object fetchLinks(String partnerId, String itemId, Continuation<? super List<ParameterDto>> continuation);

    Object fetchOne(String id, Continuation<? super SelectableValueDto> continuation);
}
