/*
 * Static factories for Intents that dial, text, email, open URLs, social pages and the app store,
 * share text, and pick or capture images. Methods that take a Context throw
 * ActivityNotFoundException before doing any work when it is null. The social and store helpers
 * ask PackageManager whether an app handles the native URI and fall back to a web URL if not.
 * createImageChooserIntent joins the gallery picker with createCameraIntents, whose list also ends
 * with createImagesFromFSIntent.
 */
package pt.soldatro.legacy.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.config.EnvironmentHolder;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.core.R;

public class IntentsCreator {

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public static Intent createCallIntent(String phone){
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        return callIntent;
    }

    /**
     * Builds one explicit capture intent per activity that handles ACTION_IMAGE_CAPTURE, each told
     * to write to outputImageUri. The file-system intent is always appended last, so the list is
     * never empty.
     */
    public static List<Intent> createCameraIntents(Context context, Uri outputImageUri) throws ActivityNotFoundException {

        if (context == null){
            throw new ActivityNotFoundException();
        }

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        for (final ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;

            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri);
            // setFlags replaces any flags already on the copied intent; the grant flags below are
            // added on top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }else{
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }

            // Up to and including Lollipop, the output URI is also attached as ClipData with
            // read/write grants so the camera app may write to it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){
                intent.setClipData(ClipData.newRawUri("", outputImageUri));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            cameraIntents.add(intent);
        }

        cameraIntents.add(createImagesFromFSIntent());

        return cameraIntents;
    }


    /**
     * Opens a mailto link to the support address from resources. The body is the device info
     * followed by the standard message, and the item link is the subject.
     */
    public static Intent createContactCustomerServiceIntent(String itemLink, Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        StringBuilder builder = new StringBuilder();
        String strMessage;

        String mailto = "mailto:" + context.getString(R.string.more_action_customer_service_email);

        i.setData(Uri.parse(mailto));

        builder.append(DeviceUtils.getDeviceInfo());
        builder.append(context.getResources().getString(R.string.customer_service_email_message));

        strMessage = builder.toString();

        i.putExtra(Intent.EXTRA_TEXT, strMessage);
        i.putExtra(Intent.EXTRA_SUBJECT, itemLink);
        return i;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to email apps; the subject and body are
     * passed as extras.
     */
    public static Intent createEmailIntent(String email, String subject, String msg){
        return new Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto",
                        email,
                        null)
        )
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, msg);
    }

    /**
     * Multiple selection is requested only when multiValue is true.
     */
    public static Intent createGalleryIntent(boolean multiValue) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (multiValue) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /**
     * Creates an intent that will open in Facebook application or
     * in case that's not possible will load on browser.
     * @return the intent that opens the Facebook page
     */
    public static Intent createGoToFacebookIntent(Context context){
        // The page id comes from the current environment. The app URI is kept only if some
        // activity resolves it; otherwise the mobile web page opens.
        String facebookId = EnvironmentHolder.getEnvironment().getFacebookPageLikeId(context);
        String uri = "fb://page/" + facebookId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0){
            String url = "http://touch.facebook.com/" + facebookId;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return intent;
    }

    /**
     * Store-app URI; createPlayStoreIntent tries it first.
     */
    private static Intent createGoToPlayStoreIntent(Context context) throws ActivityNotFoundException {

		if (context == null){
			throw new ActivityNotFoundException();
		}

        Uri uri = Uri.parse("market://details?id=com.example.classifieds");
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Web fallback used when no store app handles the market URI.
     */
    private static Intent createGoToPlayStoreWebIntent(Context context) throws ActivityNotFoundException {
		if (context == null){
			throw new ActivityNotFoundException();
		}

        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.classifieds&hl=pt_PT");
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Same app-then-web fallback as the page intent above, with a fixed account.
     */
    public static Intent createGoToTwitterIntent(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://exampleclassifieds"));
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/exampleclassifieds"));
        }
        return intent;
    }

    public static Intent createGoToUrlIntent(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * The gallery picker is the chooser's main target, and the camera and file-system intents
     * appear as extra initial options.
     */
    public static Intent createImageChooserIntent(Context context, Uri outputImageUri, boolean multiValue) throws ActivityNotFoundException {
		if (context == null){
			throw new ActivityNotFoundException();
		}

        Intent chooserIntent = Intent.createChooser(createGalleryIntent(multiValue),
                context.getResources().getString(R.string.title_choose_image));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        List<Intent> cameraIntents = createCameraIntents(context, outputImageUri);
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                cameraIntents.toArray(new Parcelable[cameraIntents.size()])
        );

        return chooserIntent;
    }

    /**
     * Always allows multiple selection and asks for local content only.
     */
    public static Intent createImagesFromFSIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        return intent;
    }


    /**
     * Returns the store-app intent if it resolves, otherwise the web intent if that resolves, and
     * null if neither does.
     */
    public static Intent createPlayStoreIntent(Context context) throws ActivityNotFoundException {

		if (context == null){
			throw new ActivityNotFoundException();
		}

        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = createGoToPlayStoreIntent(context);
        if (packageManager.queryIntentActivities(testIntent, 0).size() > 0) {
            return testIntent;
        } else {
            testIntent = createGoToPlayStoreWebIntent(context);
            if (packageManager.queryIntentActivities(testIntent, 0).size() > 0) {
                return testIntent;
            }
            return null;
        }
    }

    /**
     * Kept as an alias; it has the same null-context check and result as createShareIntent.
     */
    public static Intent createShareAdIntent(Context context, String title, String shareText) throws ActivityNotFoundException {
        return createShareIntent(context, title, shareText);
    }
    /**
     * Wraps the plain-text send in a chooser titled with the share string.
     */
    public static Intent createShareIntent(Context context, String title, String shareText) throws ActivityNotFoundException {
		if (context == null){
			throw new ActivityNotFoundException();
		}

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        return Intent.createChooser(sendIntent, context.getString(R.string.action_share));
    }

    /**
     * The number goes into an sms: URI with no message body.
     */
    public static Intent createSmsIntent(String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + number));
        return intent;
    }

    /**
     * The body travels in the "sms_body" extra, which messaging apps read to prefill the text.
     */
    public static Intent createSmsIntent(String number, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + number));
        intent.putExtra("sms_body", text);
        return intent;
    }
}
