package app.rennofen;

/**
 * Click callbacks from an ad preview: open, like and close.
 */
public interface RennoFenListener {
    void onRennoFenClicked(String str);

    void onRennoFenLikeClicked(boolean z, String str, String str2);

    void onClickClose();
}
