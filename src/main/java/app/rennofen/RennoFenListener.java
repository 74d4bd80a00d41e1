/*
 * Callbacks for an ad-id click, a like toggle and close.
 */
package app.rennofen;

public interface RennoFenListener {
    void onRennoFenClicked(String adId);

    void onRennoFenLikeClicked(boolean isLiked, String adId, String publicId);

    void onClickClose();
}
