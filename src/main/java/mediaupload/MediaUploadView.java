/*
 * Screen operations the media upload presenter drives: dismissal, limit and duplicate warnings,
 * the empty state, added media by string id, and upload states for the stored entries.
 */
package mediaupload;

import java.util.Map;
import java.util.Set;

import pt.soldatro.legacy.models.internal.MediaUploadState;
import pt.soldatro.legacy.presentation.core.BasePresenter;

public interface MediaUploadView extends BasePresenter.PresenterView {

    void showMediaStates(int size, Set<Map.Entry<String, MediaUploadState>> mediaUploadStates);

    void dismissView();

    void showLimitReached();

    void showDuplicateMedia();

    void showEmptyState();

    void showMediaAdded(String mediaId);

    void showMediaList();

}
