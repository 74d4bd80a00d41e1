/*
 * Work runs in two stages: onRun resizes the picture, records the result in the shared
 * MediaUploadState and posts progress, then hands a request tagged with the uri to the traffic
 * manager. From then on the upload reports only through the listener callbacks. Progress, success
 * and failure all write to the same state object that getMediaUploadState exposes. A resize that
 * yields no picture and an upload error both end in fail. onAdded puts the job in its mode's map,
 * and in this class only onCancel takes it out.
 */
package pt.soldatro.legacy.utils.jobs;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.core.models.ImageType;
import pt.soldatro.legacy.backend.NetworkRequest;
import pt.soldatro.legacy.backend.bus.messages.ImageUploadProgressMessage;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.MediaResultsApiModel;
import pt.soldatro.legacy.models.internal.MediaUploadState;
import pt.soldatro.legacy.utils.GraphicsUtils;

/**
 * Uploads one picture of an ad being inserted or edited: the picture is resized first, then sent
 * to the image upload endpoint. The upload state changes as it goes and every step is posted on
 * the bus as an ImageUploadProgressMessage tagged with the picture's uri. While queued or running
 * the job is in the job map of its mode (insert or edit), under the same uri.
 */
public class SubmitMediaJob extends Job {

    /**
     * transient keeps the context out of the job's serialized form; the constructor stores the
     * application context, so no activity is held.
     */
    private final transient Context context;
    /**
     * Kept as a string because it is the job map key, the request tag and the tag of every
     * progress message; onRun parses it back into a Uri.
     */
    private final String uri;
    private final MediaUploadState mediaUploadState;
    /**
     * Chooses which of the two job maps, edit or insert, holds this job.
     */
    private final boolean editing;

    public SubmitMediaJob(Context context, Uri uri, MediaUploadState mediaUploadState, boolean editing) {
        // requireNetwork makes the queue hold the job until a network connection is available.
        super(new Params(1).requireNetwork());
        this.context = context.getApplicationContext();
        this.uri = uri.toString();
        this.mediaUploadState = mediaUploadState;
        this.editing = editing;
    }

    public MediaUploadState getMediaUploadState() {
        return mediaUploadState;
    }

    @Override
    public void onAdded() {
        ServiceLocator.getJobQueueManager().getJobMap(editing).put(uri, this);
    }

    @Override
    public void onRun() throws Throwable {
        // A null resize result counts as a failure: fail marks the state failed and posts an error
        // message, and no upload is sent.
        Uri resized = GraphicsUtils.getResizedImageUri(context, Uri.parse(uri), ImageType.Insertion);
        if (resized == null) {
            fail(new VolleyError("The picture could not be read"));
            return;
        }
        // The state records the resized file that is about to be sent, while the original uri
        // stays the key and the tag.
        mediaUploadState.setGeneratedUri(resized.toString());
        mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_RESIZED);
        mediaUploadState.setProgress(MediaUploadState.IMAGE_PROGRESS_RESIZED);
        // The third argument is false here and in onProgress, and true only in onResponse.
        post(new ImageUploadProgressMessage(uri, MediaUploadState.IMAGE_PROGRESS_RESIZED, false, mediaUploadState));

        // The upload's outcome arrives only through this listener, and onRun throws nothing for
        // it, so shouldReRunOnThrowable has no part in an upload error.
        ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<MediaResultsApiModel>()
                .setTag(uri)
                .setEndpoint(ApiEndpoint.AD_IMAGE_UPLOAD)
                .setUri(resized)
                .setListener(new NetworkRequest.OnNetworkResponseListener<MediaResultsApiModel>() {
                    @Override
                    public void onResponse(MediaResultsApiModel response) {
                        // All three fields are set before the post, so the message carries a
                        // complete state.
                        mediaUploadState.setMediaData(response.mediaData);
                        mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADED);
                        mediaUploadState.setProgress(MediaUploadState.IMAGE_PROGRESS_UPLOADED);
                        post(new ImageUploadProgressMessage(uri, MediaUploadState.IMAGE_PROGRESS_UPLOADED, true, mediaUploadState));
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fail(error);
                    }

                    // Upload progress is mapped onto the part after the resize: total = RESIZED +
                    // progress × (1 − RESIZED). With RESIZED = 0.1, progress 0.5 gives 0.1 + 0.45
                    // = 0.55, and progress 1 gives 1.
                    @Override
                    public void onProgress(float progress) {
                        // The resize took the first tenth of the way.
                        float total = MediaUploadState.IMAGE_PROGRESS_RESIZED + progress * (1f - MediaUploadState.IMAGE_PROGRESS_RESIZED);
                        mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_UPLOADING);
                        mediaUploadState.setProgress(total);
                        post(new ImageUploadProgressMessage(uri, total, false, mediaUploadState));
                    }
                })
                .build());
    }

    @Override
    protected void onCancel() {
        // Only a cancel removes the map entry; success and failure here leave it in place.
        ServiceLocator.getJobQueueManager().getJobMap(editing).remove(uri);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throw from onRun, such as from the resize, ends the job without a retry and without a
        // failure message from this class.
        return false;
    }

    /**
     * Both failure paths come here, and the message carries the error instead of a progress value.
     */
    private void fail(VolleyError error) {
        mediaUploadState.setStatus(MediaUploadState.IMAGE_STATUS_FAILED);
        mediaUploadState.setProgress(MediaUploadState.IMAGE_PROGRESS_FAILED);
        post(new ImageUploadProgressMessage(uri, error));
    }

    private static void post(ImageUploadProgressMessage message) {
        ServiceLocator.getMessageBus().post(message);
    }
}
