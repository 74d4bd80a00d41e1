/*
 * Notified by the upload presenter when its picker is cancelled.
 */
package mediaupload;

public interface MediaPickerListener {

    void onMediaChanged();

}
