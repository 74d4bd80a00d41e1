package pt.soldatro.legacy.utils.jobs;

import android.content.Context;
import android.graphics.Bitmap;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.BitmapBlurredMessage;
import pt.soldatro.legacy.utils.Utils;

/**
 * Makes the blurred background of the profile header from the profile picture: the picture is
 * shrunk to an eighth and stretched back to the given size, which smooths it out, then saved under
 * the given file name and posted on the bus.
 */
public class CreateBitmapBlurJob extends Job {

    private static final int BLUR_FACTOR = 8;

    private final transient Context context;
    private final transient Bitmap bitmap;
    private final int width;
    private final int height;
    private final String fileName;

    public CreateBitmapBlurJob(Context context, Bitmap bitmap, int width, int height, String fileName) {
        super(new Params(1));
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / BLUR_FACTOR), Math.max(1, height / BLUR_FACTOR), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        Utils.saveBitmap(context, blurred, fileName);
        ServiceLocator.getMessageBus().post(new BitmapBlurredMessage(blurred));
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
