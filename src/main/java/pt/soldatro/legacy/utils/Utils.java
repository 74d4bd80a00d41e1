package pt.soldatro.legacy.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import account.data.PreferencesManager;

import app.config.AppConfigBase.ApiVersion;
import app.config.EnvironmentHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import pt.soldatro.core.R;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ListTime;

import app.cache2.ServiceLocator;
import app.dao.CategoryRepository;
import app.model.Category2;

public class Utils {

	static final long MILLISECONDS_IN_AN_HOUR = 3600000L;
	static final long MILLISECONDS_IN_A_DAY = 86400000L;
	static final long MILLISECONDS_IN_A_MINUTE = 60000L;
	static final long MILLISECONDS_IN_A_SECOND = 1000L;

	// list of known default
	private static List<String> knownDatabases = new ArrayList<String>(Arrays.asList(
			"DB_SAVED_SEARCHES",
			"DB_SEARCH_HISTORY",
			"metadata.db"));

	private Utils() {}

	/**
	 * Calculates optimal sample size for an image based on the requested width and height
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @param factorRatio
	 * @return integer value of optimal sample size
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean factorRatio) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Starts at 1 and only doubles, so the result is always a power of two and is 1
		// when the image already fits. With factorRatio it is at least 2.
		int sampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest sampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / sampleSize) > reqHeight
					&& (halfWidth / sampleSize) > reqWidth) {
				// Worked example: a 4000x3000 image with a 500x500 request gives halves 2000x1500.
				// At 2 both give 1000x750, still above 500, so it doubles to 4. At 4 the height
				// gives 375, so the loop stops at 4. With factorRatio the result is 8.
				sampleSize *= 2;
			}
		}


		return factorRatio ? sampleSize * 2 : sampleSize;
	}

	public static String calculatePreferredImageSize(float size, boolean factorTwo) {
		
		LinkedList<Pair<Integer, String>> sizes = EnvironmentHolder.getEnvironment().getResourceLabels();
		int itemPos = 0;
		
		// With factorTwo and a coefficient of exactly 4, the first entry is returned without
		// looking at size.
		if (factorTwo && ConnectivityInfo.getInstance().getCoefficient() == 4f) {
			return sizes.get(0).second;
		}
		// calculate size
		int criteria = (int) (Math.round(size) / ConnectivityInfo.getInstance().getCoefficient());
	
		// Walks the list until the first entry whose threshold is at least the criteria; the last
		// entry is the cap for anything larger. Example: size 300 with coefficient 2 gives
		// criteria 150, which picks the first pair whose first value is 150 or more.
		while (itemPos < sizes.size() - 1 && criteria > sizes.get(itemPos).first)
			itemPos++;
		
		return sizes.get(itemPos).second;
	}
	


	/**
	 * Clean the app data
	 * @param context
	 */
	public static void clearAppData(Context context) {
		//SharedPreferences
		SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
		preferences.clear();
		// commit() writes synchronously, so the preferences are cleared before the files and
		// databases are removed.
		preferences.commit();
		//Files
		File file = new File("/data/data/" + context.getPackageName());
		deleteDir(new File(file, "files"), null);
		//Databases
		for (String filename : knownDatabases) {
			File dbFile = context.getDatabasePath(filename);
			boolean exists = dbFile.exists();
			boolean deleted = context.deleteDatabase(filename);
			// Logged as an error only when the file existed but was not deleted; a missing file is
			// only a debug message.
			if (!deleted && exists) {
				Log.e("Utils.clearAppData()", "Error clearing database. " + filename + " was not deleted");
			} else if (!deleted) {
				Log.d("Utils.clearAppData()", "Database " + filename + " was not deleted. File doesn't exist");
			}
		}
	}

	public static void clearStorage(Context context) {
		ServiceLocator.getLocalStorageManager().clearAll(context);
	}
	
	public static boolean compare(Object a, Object b) {
		if (a == null || b == null) {
			// Two nulls compare equal; a null and a non-null never do.
			return a == b;
		}

		// Objects of different classes are unequal even if their equals() would accept each other.
		if (!a.getClass().equals(b.getClass())) {
			return false;
		}

		return a.equals(b);
	}

	public static String date(long date) {

		return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
				SimpleDateFormat.MEDIUM, Locale.getDefault()).format(new Date(date));
	}

	/**
	 * Decode and sample down a bitmap from resources to the requested width and
	 * height
	 * 
	 * @param res
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return bitmap sampled bitmap
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, boolean factorRatio) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels;
		// calculateInSampleSize reads those values.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, factorRatio);

		// Decode bitmap with inSampleSize set
		options.inDither = false;
		options.inPurgeable = true;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Clears cache for the given context
	 * @param context
	 */
	public static void deleteCache(Context context) {

		File cacheDir = context.getCacheDir();
		if (cacheDir != null && cacheDir.isDirectory()) {
			deleteDir(cacheDir, null);
		}

		cacheDir = getExternalCacheDir(context);
		if (cacheDir != null && cacheDir.isDirectory()) {
			deleteDir(cacheDir, null);
		}
	}

	/**
	 * Clear files from given directory. If except list is not null then only
	 * files listed in except List will be deleted
	 * @param dir
	 * @param except
	 * @return
	 */
	public static boolean deleteDir(File dir, List<String> except) {

		if (dir == null) {
			return false;
		}

		// Children are deleted first because File.delete() fails on a non-empty directory.
		if (dir.isDirectory()) {

			String[] files = dir.list();

			for (int i = 0; i < files.length; i++) {
				deleteDir(new File(dir, files[i]), except);
			}
		}

		if (except != null) {

			// With an except list, only entries whose name is in the list are deleted. A directory
			// not in the list is kept, but matching entries inside it are still removed.
			return except.contains(dir.getName()) ? dir.delete() : false;
		}

		return dir.delete();
	}

	public static void disableCopyAndPaste(EditText editText) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			editText.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					menu.clear();
				}
			});
		} else {
			editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				public void onDestroyActionMode(ActionMode mode) {

				}

				// Returning false stops the selection action mode from starting, so no copy or
				// paste menu appears.
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
			});
		}
	}

	public static int dpToPx(Context context, int dp) {

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// applyDimension returns a float and the cast truncates: 10dp at density 1.5 gives 15, and
		// 3dp at 1.5 gives 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	public static void fixZipCodeError(Context context, ErrorDescription description) {

		if (description.causes != null) {

			for (ErrorCause cause : description.causes) {

				// Moves the missing-zipcode error from the "locations" field to "zipcode" and
				// gives it the localized label.
				if (("locations".compareTo(cause.field) == 0) &&
						("Missing required zipcode".compareTo(cause.code) == 0)) {

					cause.field = "zipcode";
					cause.label = context.getString(R.string.message_error_zipcode_required);
				}
			}
		}
	}

	/**
	 * getAdCleanId
	 * @param adId
	 * @return
	 */
	public static String getAdCleanId(String adId) {

		String adCleanId = null;
		if (adId != null) {
			String[] parts = adId.split("/");
			// Returns the last "/" segment: "ads/123" gives "123", and a string without "/" is
			// returned whole.
			adCleanId = parts[parts.length - 1];
		}

		return adCleanId;
	}

	public static Map<String, String> getCategoryIconsMap() {

		try {
			CategoryRepository cr = ServiceLocator.getDaoManager().getCategoryRepository("category_data");

			List<Category2> categories = cr.findChildren(cr.findRoot().getId());

			if (categories != null) {
				Map<String, String> map = new HashMap<String, String>();
				for (Category2 category : categories) {
					map.put(category.getCode(), category.getIcon());
				}
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static synchronized String getDateLabel(Context context, ListTime time, int maxDays, boolean factorRatio) {

		Calendar now = Calendar.getInstance();
		// Truncates to midnight today, then moves to midnight tomorrow. Anything earlier today is
		// then less than 24h away and counts as 0 days. Milliseconds are not cleared by set().
		now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		now.add(Calendar.DATE, 1);
		// time difference in seconds, used to calculate the number of days
		long difference = now.getTimeInMillis() / MILLISECONDS_IN_A_SECOND - time.value;
		// calculate the number of days
		int daysDiff = (int) difference / 24 / 3600;
		// Worked example: for today at 10:00 the difference is 14h, so 0 days ("today"). For
		// yesterday at 10:00 it is 38h, so 1 day ("yesterday"). Future times give a negative
		// difference, which is clamped to 0.
		if (daysDiff < 0) {
			daysDiff = 0;
		}
		// set the description (difference in days, or exact date if the time difference isn't to be counted in days)
		String date = EnvironmentHolder.getEnvironment().timeFormat.format(new Date(time.value * MILLISECONDS_IN_A_SECOND));
		// At maxDays or more, an absolute date plus time is shown; factorRatio picks the short
		// date format.
		if (daysDiff >= maxDays) {
			if (factorRatio) {
				date = EnvironmentHolder.getEnvironment().mediumDateFormat.format(new Date(time.value * MILLISECONDS_IN_A_SECOND)) + ", " + date;
			} else
				date = EnvironmentHolder.getEnvironment().longDateFormat.format(new Date(time.value * MILLISECONDS_IN_A_SECOND)) + ", " + date;
		} else {
			switch (daysDiff) {
			case 0:
				date = context.getResources().getString(R.string.date_today) + ", " + date;
				break;
			case 1:
				date = context.getResources().getString(R.string.date_yesterday) + ", " + date;
				break;
			default:
				// From 2 days up to maxDays - 1, only "N days ago" is shown and the time of day is
				// dropped.
				date = String.format(context.getResources().getString(R.string.date_days_ago), String.valueOf(daysDiff));
				break;
			}
		}

		return date;
	}

	public static synchronized String getDateTimeFormatedString(long date, Context ctx) {

		Calendar gmtDate = Calendar.getInstance();
		gmtDate.setTimeInMillis(date);

		Calendar today = Calendar.getInstance();

		PreferencesManager prefs = new PreferencesManager(ctx);
		Locale locale = prefs.getLocale();

		// Both calendars are in the device's local time zone, like the printed time, so "today"
		// and "yesterday" follow the local day.
		if (gmtDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && gmtDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
			return ctx.getResources().getString(R.string.date_today) + " " + new SimpleDateFormat("HH:mm", locale).format(gmtDate.getTime());
		}

		// set back one day
		today.add(Calendar.DAY_OF_YEAR, -1);

		// Calendar.add rolls the year back too, so on 1 January "yesterday" is 31 December of the
		// previous year; this is why YEAR is compared as well as DAY_OF_YEAR.
		if (gmtDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && gmtDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
			return ctx.getResources().getString(R.string.date_yesterday) + " " + new SimpleDateFormat("HH:mm", locale).format(gmtDate.getTime());
		}

		return new SimpleDateFormat("dd MMMM HH:mm", locale).format(gmtDate.getTime());
	}

	/**
	 * Check how to access external cache dir depending on the android version
	 * number
	 * @param context
	 * @return
	 */
	public static File getExternalCacheDir(Context context) {

		if (hasExternalCacheDir()) {
			return context.getExternalCacheDir();
		}

		// Before Froyo we need to construct the external cache dir ourselves
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	public static long getFileSize(Context context, Uri uri) {

		long size = 0;
		try {
			File file = new File(uri.getPath());
			size = file.length();
		} catch (Exception e) {
		}

		return size;
	}

	static Calendar getGMTCalendar() {
		TimeZone timezone = TimeZone.getTimeZone("GMT");
		return new GregorianCalendar(timezone);
	}

	public static String getItemLabel(Context context, String code) {

		int idRes = context.getResources().getIdentifier("lang_" + code, "string",
				context.getApplicationContext().getPackageName());
		if (idRes > 0) {
			return context.getString(idRes);
		}

		return code;
	}

	public static String getMimeType(Uri uri, Context context) {

		return context.getContentResolver().getType(uri);
	}

	public static String getPasswordError(Context context, String password, int code) {

		if (TextUtils.isEmpty(password)) {
			if (code == 456) {
				return context.getResources().getString(R.string.error_form_fill_password_empty);
			} else {
				return context.getResources().getString(R.string.error_form_set_password_empty);
			}
		}

		// for these codes check the number of characters
		if (code == 123 || code == 789) {
			if (password.length() < EnvironmentHolder.getEnvironment().getPasswordMinLength()) {
				return context.getResources().getString(R.string.error_form_fill_password);
			}
		}

		return null;
	}

	/**
	 * Get a file path from a Uri. This will get the the path for Storage Access
	 * Framework Documents, as well as the _data field for the MediaStore and
	 * other file-based ContentProviders.
	 * 
	 * @param context The context.
	 * @param uri The Uri to query.
	 */
	@TargetApi(19)
	public static String getRealPathFromURI(Context context, Uri uri) {
		String filePath;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

		if (cursor == null) {
			filePath = uri.getPath();
		} else {
			boolean hasRow = cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			if ((idx < 0) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
				// Reached when the provider has no _data column. The document id has the form
				// "type:id", and the part after the colon is used as the MediaStore _ID of an
				// external image.
				cursor.close();
				String wholeID = DocumentsContract.getDocumentId(uri);

				// Split at colon, use second item in the array, or the whole id without a colon
				String[] parts = wholeID.split(":");
				String id = parts.length > 1 ? parts[1] : wholeID;

				String[] column = {MediaStore.Images.Media.DATA};

				// where id is equal to
				String sel = MediaStore.Images.Media._ID + "=?";

				// The first cursor is closed before the variable is reassigned, so only the second
				// cursor is closed at the end.
				cursor = context.getContentResolver().
						query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								column, sel, new String[]{ id }, null);

				int columnIndex = cursor.getColumnIndex(column[0]);

				if (cursor.moveToFirst()) {
					filePath = cursor.getString(columnIndex);
				} else {
					filePath = null;
				}
			} else {
				filePath = hasRow ? cursor.getString(idx) : null;
			}

			cursor.close();
		}
		return filePath;
	}

	public static String getSinceDateLabel(Context context, String strDate) {

		// converting the string date into a date object
		String timeSamp = "yyyy-MM-dd HH:mm:ss.SSSSSS";
		SimpleDateFormat format = new SimpleDateFormat(timeSamp);
		Date date = null;
		try {
			date = format.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		//formating to show date on the profile
		String formatedDate = new SimpleDateFormat("MMMM yyyy").format(date);
		// Month names can come back lowercase from the default locale, so the first letter is
		// uppercased.
		formatedDate = Character.toUpperCase(formatedDate.charAt(0)) + formatedDate.substring(1);

		return context.getString(R.string.label_member_since, formatedDate);
	}

	/**
	 * Gets a unique filename.
	 * 
	 * @param context
	 *            The current app context.
	 * 
	 * @return filename - A path to a file that doesn't exist in the app's file system yet.
	 * @throws IOException
	 */
	public static File getUniqueImageFilename(Context context) throws IOException {
		File extDir = context.getFilesDir();

		String filename;
		File file;

		// Loops until a random name is free in getFilesDir(). The file is not created here, so the
		// name is only free at the time of the check.
		while (true) {

			filename = "nextgen_" + UUID.randomUUID().toString();
			file = new File(extDir, filename);

			if (!file.exists()) {
				break;
			}
		}

		return file;
	}

	public static String getUrl(String uri, TreeMap<String, List<String>> parameters) {

		return getUrl(EnvironmentHolder.getEnvironment().getAuthUrl(), uri, parameters);
	}

	public static String getUrl(String baseUrl, String uri, final TreeMap<String, List<String>> parameters) {

		final List<String> pendingParameters = new ArrayList<String>();
		if (parameters != null) {
			pendingParameters.addAll(parameters.keySet());
		}

		// Every key the injector asks for is removed from pendingParameters. For that key only its
		// first value goes into the path, and a missing or empty list gives "".
		uri = ParameterInjector.process(uri, new ParameterInjector.ParameterProvider() {

			public String getParameter(String key) {
				pendingParameters.remove(key);
				final List<String> values = parameters.get(key);
				return (values == null || values.size() == 0) ? "" : values.get(0);
			}
		});

		Uri.Builder builder = Uri.parse(baseUrl + uri).buildUpon();
		if (parameters != null) {

			// Keys not consumed by the path become query parameters, one per value, so a
			// multi-valued key repeats. The TreeMap keeps them in key order.
			for (String key : pendingParameters) {

				if (parameters.get(key) != null) {

					for (String value : parameters.get(key)) {
						builder.appendQueryParameter(key, value);
					}
				}
			}
		}

		return builder.build().toString();
	}

	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * Check if the device is one of the known devices with an image capture bug.
	 * @return
	 */
	public static boolean hasImageCaptureBug() {

		// list of known devices that have the bug
		ArrayList<String> devices = new ArrayList<String>();
		devices.add("android-devphone1/dream_devphone/dream");
		devices.add("generic/sdk/generic");
		devices.add("vodafone/vfpioneer/sapphire");
		devices.add("tmobile/kila/dream");
		devices.add("verizon/voles/sholes");
		devices.add("google_ion/google_ion/sapphire");

		// Matched against "BRAND/PRODUCT/DEVICE" built from the running device's Build values.
		return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT
				+ "/" + android.os.Build.DEVICE);
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Without a focused view there is no window token, so the window's soft input mode is
			// set to hidden instead.
			if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0); 
			} else {
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}

	/**
	 * @param color
	 * @return six-digit hex representation of the color without alpha
	 */
	public static String intToHex(int color) {
		// The mask drops the alpha byte and %06X pads to six uppercase digits: 0xFF336699 gives
		// "336699" and 0x0000000F gives "00000F".
		return String.format("%06X", 0xFFFFFF & color);
	}

	public static boolean isConnected(Activity activity) {
		// verifies the internet connection
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// network info
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			Snacks.show(activity, R.string.list_notification_error_message_device_offline, Snacks.ALERT);
			return false;
		}
		return true;
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Checks for blank string given string is blank if it is null or length == 0 after trim
	 * @param text
	 * @return true if text is blank, false otherwise
	 */
	public static boolean isEmptyOrBlank(CharSequence text) {
		return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
	}

	public static boolean isEmptyOrZero(CharSequence text) {
		// Only the exact text "0" counts as zero; "00" or " 0" do not.
		return isEmptyOrBlank(text) || text.toString().equals("0");
	}

	/**
	 * Check if external storage is removable or not
	 * @return
	 */
	public static boolean isExternalStorageRemovable() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * uses the predefinied email pattern internally to match the input string
	 * @param target input string
	 * @return <b>true</b> if the input string is in valid email format
	 */
	public static boolean isValidEmail(String target) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Check if there is any connectivity to a Wifi network
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {

		ConnectivityManager Conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = Conn.getActiveNetworkInfo();

		if (networkInfo != null)
			return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

		return false;
	}

	public static String md5(byte[] data) {
		try {

			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] messageDigest = digest.digest();
			StringBuilder builder = new StringBuilder();

			for (byte b : messageDigest) {
				// The & 0xFF turns the signed byte into 0..255, so negative bytes do not print as
				// "ffffffxx".
				builder.append(String.format("%02x", b & 0xFF));
			}

			return builder.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String normalizeEtag(String etag, ApiVersion apiVersion) {
		if (etag == null) {
			return "";
		}

		// A value already wrapped in double quotes is returned unchanged whatever the API version.
		if (etag.startsWith("\"") && etag.endsWith("\"")) {
			return etag;
		}

		// API 1.1 keeps the etag unquoted; any other version gets it wrapped, so abc becomes "abc"
		// in quotes.
		if (ApiVersion.API_VERSION_1_1.equals(apiVersion)) {
			return etag;
		}

		return "\"" + etag + "\"";
	}

	private static SparseArray<Object> referencesStack;
	/**
	 * The pointer is incremented before use, so the first handle given out is 2. Handles are not
	 * reused until the stack is recreated.
	 */
	private static int stack_pointer = 1;

	public static Object popReference(int stack_position) {

		// Popping before any push creates the stack and returns null. A popped handle is removed,
		// so a second pop with it also returns null.
		if (referencesStack == null) {
			startReferenceStack();
			return null;
		}

		Object object = referencesStack.get(stack_position);
		if (object != null) {
			referencesStack.remove(stack_position);
		}
		return object;
	}

	public static synchronized int pushReference(Object object) {

		if (referencesStack == null) {
			startReferenceStack();
		}

		stack_pointer++;
		referencesStack.put(stack_pointer, object);

		return stack_pointer;
	}

	public static int pxToDp(Context context, int pixel) {

		// The int pixel is divided by a float density and then rounded up: 100px at density 1.5 is
		// 66.7, which gives 67.
		return (int) Math.ceil(pixel / context.getResources().getDisplayMetrics().density);
	}

	/*
	 *	Function to calculate map zoom level based on radius.
	 *	As an example, a radius of 1 km should set a zoom level of around 12-13.
	 *	It happens that 13 is the Default zoom level is you don't provide a radius.
	 *	A radius of 2km should translate into a zoom level of 12.
	 *	And any other radius is proportional to that zoom level and radius grows.
	 *	This function returns a zoom level based on a radius in meters.
	 */
	private static final double EARTH_CIRCUMFERENCE = 40075017;	// in meters at the equator
	private static final int DEFAULT_ZOOM = 13;					// default zoom level of 13
	/**
	 * Worked example: radius 2000 gives 40075017 / 4000 ≈ 10019, log2 ≈ 13.3, which rounds to 13,
	 * minus 1 gives 12. Radius 1000 gives 13.
	 */
	public static int radiusToZoom(long radius) {

		if (radius == 0) {	// special case to avoid dividing by zero
			return DEFAULT_ZOOM;
		}
		// formula to translate radius into a zoom level
		double zoomLevel = Math.round(Math.log((EARTH_CIRCUMFERENCE) / (2 * radius)) / Math.log(2));
		// decrease the zoom level by 1
		zoomLevel -= 1;

		return (int)zoomLevel;
	}

	public static void saveBitmap(Context ctx, Bitmap image, String name) {

		FileOutputStream fos = null;
		try {
			fos = ctx.openFileOutput(name, Context.MODE_PRIVATE);
			image.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable t) {
					// Ignore me
				}
			}
		}
	}

	public static void setMenuItemEnabled(MenuItem item, int color) {

		if (item.isEnabled()) {
			item.getIcon().setColorFilter(null);
		} else {
			item.getIcon().setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
	}

	public static void showSoftKeyboard(Activity activity) {
		if (activity != null) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	private static void startReferenceStack() {

		referencesStack = new SparseArray<Object>();
		stack_pointer = 1;
	}

	/**
	 * Converts string in dd/MM/yyyy, HH:mm format to a Long date timestamp
	 * @param strDate formatted string of date
	 * @return returns long value timestamp of date (could return null)
	 */
	public static Long stringToddMMyyyyHHmmTimeStamp(String strDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, HH:mm");
		Long timestamp = null;
		try {
			// Parsed in the default time zone; a string that does not match the pattern returns
			// null.
			timestamp = sdf.parse(strDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (timestamp != null) {
			return timestamp;
		}
		return null;
	}

	public static void stripHoloDialogBar(Dialog dialog) {

		// Get the Android holo dialog title bar divider & strip it
		int titleDividerId = dialog.getContext().getResources()
				.getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.colorPrimary));
		}
	}

	public static void toggleSoftKeyboard(View view) {
		if (view != null && view.getContext() != null) {
			InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	public static <M> List<M> value(M... params) {
		List<M> list = new ArrayList<M>(params.length);
		for (M param : params) {
			list.add(param);
		}
		return list;
	}

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}
	public static void hideSoftKeyboard(View view) {
		if (view != null && view.getContext() != null) {
			InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0); 
		}
	}

	public static boolean isConnected(Context context) {

		// verifies the internet connection
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// network info
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			return false;
		}
		return true;
	}
}
