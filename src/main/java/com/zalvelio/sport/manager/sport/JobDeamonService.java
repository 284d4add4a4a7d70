/*
 * Scheduled job that restarts SportService when the stored sport status says a sport is in
 * progress. Returning false from onStartJob tells the scheduler the work is already finished.
 */
package com.zalvelio.sport.manager.sport;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobDeamonService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        EZLog.d("SportDeamon JobDeamonService ........onStartJob isSportStatus:" + SPUtils.isSportStatus());
        if (SPUtils.isSportStatus()) {
            try {
                Intent intent = new Intent(this, SportService.class);
                // A failure to start the service is only printed, and the job still reports
                // completion.
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // No work outlives onStartJob, so there is nothing to stop or reschedule here.
        return false;
    }
}
