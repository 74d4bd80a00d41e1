/*
 * Singleton that rates the current network with a coefficient (1, 2 or 4) from wifi state or
 * mobile network type, and can force the slowest rating when measured bandwidth falls low.
 * startLogTransfer and finishLogTransfer must be paired: overlapping transfers form one timing
 * window from the first start to the last finish, and the total bytes of that window feed the
 * bandwidth average. calcConnectivityType resets the slow detection whenever the rating changes.
 */
package pt.soldatro.legacy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class ConnectivityInfo {
	/**
	 * A larger value means a slower network; getCoefficient only ever returns one of these three.
	 */
	public static final float FOURTH_GENERATION = 1;
	public static final float THIRD_GENERATION = 2;
	public static final float SECOND_GENERATION = 4;

	private static ConnectivityInfo instance;
	private final String TAG = ConnectivityInfo.class.getSimpleName();

	private float connectivityCoefficient = FOURTH_GENERATION;
	private DataTransferLogAverage bandwidthLogs;
	private boolean realSlow;

	private int loggingTransfers;
	private double startTimeLogging;
	private int dataLogged;

	private ConnectivityInfo() {
		bandwidthLogs = new DataTransferLogAverage(50 * 1024); //50kb
		realSlow = false;
		loggingTransfers = 0;
		dataLogged = 0;
	}

	private void addBandwidthLog(int bytes, int milliseconds) {
		// Skipped at second generation, because getCoefficient already returns the slowest value
		// there.
		if (connectivityCoefficient != SECOND_GENERATION) {
			bandwidthLogs.add(bytes, milliseconds);
			float bandwidth = bandwidthLogs.getAverage();
			Log.d(TAG, "BANDWIDTH: " + String.valueOf(bandwidth));
			// -1 means no average is available yet
			if (bandwidth != -1) {
				// Threshold 10 in both directions; logs are cleared on every flip, so the next
				// decision rests only on samples taken after it.
				if (realSlow) {
					if (bandwidth > 10) {
						realSlow = false;
						bandwidthLogs.clear();
						Log.d(TAG, "REAL SLOW REMOVED: " + String.valueOf(bandwidth));
					}
				} else {
					if (bandwidth <= 10) {
						realSlow = true;
						bandwidthLogs.clear();
						Log.d(TAG, "REAL SLOW DETECTED: " + String.valueOf(bandwidth));
					}
				}
			}
		}
	}

	public static ConnectivityInfo getInstance() {
		if (instance == null) {
			instance = new ConnectivityInfo();
		}
		return instance;
	}

	public void calcConnectivityType(Context context) {

		float coefficient;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A connected wifi network is rated fastest regardless of mobile type.
		if (networkInfo != null && networkInfo.isConnected()) {
			coefficient = FOURTH_GENERATION;
		} else {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			if (hasPermission && telephonyManager != null) {
				switch (telephonyManager.getNetworkType()) {
					case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS: //3G
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0: //4ish
					case TelephonyManager.NETWORK_TYPE_EVDO_A: //4ish
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_HSUPA: //3ish
					case TelephonyManager.NETWORK_TYPE_EVDO_B: //4ish
						coefficient = THIRD_GENERATION;
						break;

					case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS: //2G
					case TelephonyManager.NETWORK_TYPE_EDGE: //2ish
					case TelephonyManager.NETWORK_TYPE_IDEN:
						coefficient = SECOND_GENERATION;
						break;

					default:
						coefficient = FOURTH_GENERATION;
						break;

				}
			} else {
				// Without READ_PHONE_STATE permission or a telephony service, the network is
				// assumed fastest.
				coefficient = FOURTH_GENERATION;
			}
		}

		if (connectivityCoefficient != coefficient) {
			// network type changed: restart slow-connection detection
			realSlow = false;
			bandwidthLogs.clear();
			connectivityCoefficient = coefficient;
		}
	}

	public void finishLogTransfer(int bytesReceived) {
		loggingTransfers--;
		// A zero-byte finish is ignored unless it closes the window and bytes were already logged.
		// Example: two starts, finish(1000), finish(0) leaves the count at 0 and logs 1000 bytes
		// over the whole window.
		if (bytesReceived == 0 && (loggingTransfers != 0 || dataLogged == 0)) return;
		dataLogged += bytesReceived;
		if (loggingTransfers == 0) {
			int milliseconds = (int) (System.currentTimeMillis() - startTimeLogging);
			// Zero-millisecond windows add no sample.
			if (milliseconds != 0) {
				addBandwidthLog(dataLogged, milliseconds);
			}
		}
	}

	public float getCoefficient() {
		if (realSlow) return SECOND_GENERATION;
		return connectivityCoefficient;
	}

	public void startLogTransfer() {
		// Only the first of overlapping transfers opens a window; the <=0 check also resets a
		// count driven negative by extra finishes.
		if (loggingTransfers <= 0) {
			loggingTransfers = 0;
			startTimeLogging = System.currentTimeMillis();
			dataLogged = 0;
		}
		loggingTransfers++;
	}
}
