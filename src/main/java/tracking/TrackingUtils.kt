package tracking

import android.content.Context
import io.piano.analytics.PianoAnalytics

object TrackingUtils {

    /**
     * The analytics client that the app's tracker sends its events through.
     */
    fun getTrackingContext(context: Context): PianoAnalytics = PianoAnalytics.getInstance(context)
}
