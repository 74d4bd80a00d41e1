/*
 * Upload progress event in three shapes: an error for a tag, a progress value for a view at an
 * index, or tagged progress with a finished flag and an upload state.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.internal.MediaUploadState;
import pt.soldatro.legacy.views.ProgressImageView;

public class ImageUploadProgressMessage implements Message {
    private String tag;
    private float progress;
    private boolean finished;
    private MediaUploadState state;
    private VolleyError error;
    private ProgressImageView view;
    private int index;

    public VolleyError getError() {
        return error;
    }

    public String getTag() {
        return tag;
    }

    public MediaUploadState getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Only the error constructor can make this true.
     */
    public boolean hasError() {
        return error != null;
    }

    public boolean isFinished() {
        return finished;
    }

    public ImageUploadProgressMessage(String tag, VolleyError error) {
        this.tag = tag;
        this.error = error;
        // A progress of -1 marks the error shape; finished stays false and state stays null.
        this.progress = -1;
    }

    /**
     * Tag, state and error stay null here, so getTag returns null and hasError returns false for
     * view-based updates.
     */
    public ImageUploadProgressMessage(ProgressImageView view, float progress, int index) {
        this.view = view;
        this.progress = progress;
        this.index = index;
    }

    public ImageUploadProgressMessage(String tag, float progress, boolean finished, MediaUploadState state) {

        this.tag = tag;
        this.progress = progress;
        this.finished = finished;
        this.state = state;
    }
}
