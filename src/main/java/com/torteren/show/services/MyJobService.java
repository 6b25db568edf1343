/*
 * A JobScheduler job that, on each run, hands its parameters to a Handler, which finishes the job
 * with a reschedule request. When isUIProcess() finds no running process named after the package
 * with this pid, the Handler also launches MainActivity. onStartJob returns true so the job stays
 * open until the Handler calls jobFinished, and onStopJob drops any pending messages.
 */
package com.torteren.show.services;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.torteren.show.activitys.MainActivity;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    private Handler handler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean handleMessage(Message msg) {
            JobParameters jobParameters = (JobParameters) msg.obj;
            // Passing true asks the scheduler to run the job again under its backoff policy.
            jobFinished(jobParameters, true);
            if (!isUIProcess()) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        }
    });

    /**
     * 开启自己的任务，通知system
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Message message = Message.obtain();
        message.obj = jobParameters;
        handler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        handler.removeCallbacksAndMessages(null);
        // Returning false means no reschedule when the system stops the job early.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return JobService.START_STICKY;
    }


    /**
     * 当前进程是否为应用的主进程
     */
    public boolean isUIProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                activityManager.getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses
                ) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }

        }
        return false;
    }
}
