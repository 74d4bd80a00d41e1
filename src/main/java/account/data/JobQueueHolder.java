/*
 * Holds one JobManager built with a logging and consumer configuration, and two maps of
 * media-upload jobs keyed by string: one for normal and one for high priority. getMediaJobs
 * returns the live map fields, so callers add and remove entries directly.
 */
package account.data;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import java.util.HashMap;

import pt.soldatro.legacy.utils.jobs.SubmitMediaJob;

public class JobQueueHolder {

  private JobManager jobManager;

  private HashMap<String, SubmitMediaJob> mediaJobs;
  private HashMap<String, SubmitMediaJob> urgentMediaJobs;

  public JobQueueHolder(Context context) {
    jobManager = new JobManager(context, createJobConfig(context));
    mediaJobs = new HashMap<>();
    urgentMediaJobs = new HashMap<>();
  }

  /**
   * The manager keeps 1 to 3 consumers, adds a consumer once the queue load exceeds 20 jobs per
   * consumer, and lets idle consumers live for 120 seconds. Debug logging is always enabled, and
   * messages are formatted with String.format under the "JOBS" tag.
   */
  private Configuration createJobConfig(Context context) {
    return new Configuration.Builder(context)
        .customLogger(new CustomLogger() {
          @Override
          public boolean isDebugEnabled() {
            return true;
          }

          @Override
          public void d(String text, Object... args) {
            Log.d("JOBS", String.format(text, args));
          }

          @Override
          public void e(String text, Object... args) {
            Log.e("JOBS", String.format(text, args));
          }

          @Override
          public void e(Throwable t, String text, Object... args) {
            Log.e("JOBS", String.format(text, args), t);
          }

        })
        .minConsumerCount(1)
        .maxConsumerCount(3)
        .loadFactor(20)
        .consumerKeepAlive(120)
        .build();
  }

  public JobManager getJobManager() {
    return jobManager;
  }

  /**
   * A true argument selects the urgent map.
   */
  public HashMap<String, SubmitMediaJob> getMediaJobs(boolean highPriority) {
    return (highPriority) ? urgentMediaJobs : mediaJobs;
  }

}
