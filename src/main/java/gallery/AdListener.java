/*
 * Callbacks for an ad changing height or being closed.
 */
package gallery;

public interface AdListener {
    void onResize(int height);
    void onClose();
}
