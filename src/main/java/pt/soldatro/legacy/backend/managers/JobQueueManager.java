/*
 * Owns one JobManager configured with a logger that writes every level to the "JOBS" tag, between
 * one and three consumers, a load factor of 20 and a keep-alive of 120. Alongside it sit two
 * untyped HashMaps that this class creates but never reads or writes. Callers pick one of them
 * through `getJobMap`, so any keys and values in them are defined by the callers.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import java.util.HashMap;

public class JobQueueManager {

    private JobManager jobManager;
    private HashMap primaryJobMap;
    private HashMap secondaryJobMap;

    public JobQueueManager(Context con) {
        jobManager = new JobManager(con, createConfiguration(con));
        primaryJobMap = new HashMap();
        secondaryJobMap = new HashMap();
    }

    private Configuration createConfiguration(Context con) {
        // Debug logging is always enabled; each message is built with `String.format(text, args)`
        // before it goes to the log.
        return new Configuration.Builder(con)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() { return true; }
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

    //Getters
    public JobManager getJobManager() {
        return jobManager;
    }
    /**
     * `true` returns the secondary map and `false` the primary one; both are created once and
     * returned by reference, so all callers share and change the same instances.
     */
    public HashMap getJobMap(boolean secondary) {
        if(secondary)
            return secondaryJobMap;
        return primaryJobMap;
    }
}
