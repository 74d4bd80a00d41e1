/*
 * Reports upload progress as a Result2 in one of three shapes chosen by constructor. These are a
 * path-keyed update with a finished flag and state, a path-keyed error, or a progress tied to a
 * ProgressImageView and index. Fields a shape leaves out keep their defaults.
 */
package app.analytics;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.internal.MediaUploadState;
import pt.soldatro.legacy.views.ProgressImageView;

public class MediaUploadProgress implements Result2 {

    private String path;
    private float progress;
    private VolleyError error;
    private boolean finished;
    private ProgressImageView view;
    private int index;
    private MediaUploadState state;

    public MediaUploadProgress(String path, float progress, boolean finished, MediaUploadState state){
        this.path = path;
        this.progress = progress;
        this.finished = finished;
        this.state = state;
    }

    public VolleyError getError() {
        return error;
    }

    public String getPath() {
        return path;
    }

    /**
     * Progress is set to -1, finished stays false and state stays null.
     */
    public MediaUploadProgress(String path, VolleyError err){
        this.path = path;
        this.error = err;
        this.progress = -1;
    }

    public MediaUploadState getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * True only for the error constructor when it is given a non-null error.
     */
    public boolean hasError(){
        return (error != null);
    }

    public boolean isFinished(){
        return this.finished;
    }


    public MediaUploadProgress(ProgressImageView image, float progress, int index){
        this.view = image;
        this.progress = progress;
        this.index = index;
    }


}
