/*
 * Runs SDK work items through JobScheduler. enqueueWorkStart picks a job ID, wraps the Intent in a
 * JobWorkItem, enqueues it and writes success or failure to the file log. The ID comes from a
 * string resource or a default, with a separate sub-job ID for the condition-check action. When
 * the system starts the job, onStartJob drains the work queue on a new thread, passing each Intent
 * to PopinfoServiceManager.handleAction, then calls jobFinished. onStopJob only logs the stop
 * reason and never asks for a reschedule.
 */
package jp.quavalor.popinfo.sdk;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.manager.PopinfoServiceManager;

public final class PopinfoJobService extends JobService {
    // 一意なJob IDを用意して下さい。
    private static final int DEFAULT_POPINFO_JOB_ID = 9000;
    /**
     * Fallback job ID, used when the popinfo_job_id string resource does not parse as an int.
     */
    private static final String RES_POPINFO_JOB_ID = "popinfo_job_id";
    /**
     * Fallback for the condition-check job, used when popinfo_sub_job_id does not parse.
     */
    public static final int DEFAULT_POPINFO_SUB_JOB_ID = 9001;
    public static final String RES_POPINFO_SUB_JOB_ID = "popinfo_sub_job_id";


    /**
     * エンキュー
     *
     * @param context コンテキスト
     * @param intent Intent
     */
    public static void enqueueWorkStart(Context context, Intent intent) {

        // While privacy consent is pending, the work is dropped rather than deferred; only a log
        // line with the action and extras is written.
        if(PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoJobService enqueueWorkStart " + intent.getAction() + " " + intent.getExtras());
            return;
        }

        int jobId = DEFAULT_POPINFO_JOB_ID;
        try {
            // A resource value of "1234" gives job ID 1234, and any value that fails to parse
            // keeps 9000.
            jobId = Integer.parseInt(PopinfoUtils2.getStringResource(context, RES_POPINFO_JOB_ID));
        } catch (NumberFormatException e) {
            PLog.d("[PopinfoJobService] JobID value is invalied. Using Default JobID " + DEFAULT_POPINFO_JOB_ID + ".");
        }
        int subJobId = getSubJobId(context);

        String actionType = intent.getAction();
        // Condition-check work gets its own job ID and so its own queue. With no usable resources
        // it goes to 9001, while every other action uses 9000.
        if (actionType.equals("jp.quavalor.popinfo.sdk.action.CHECK_CONDITION")) {
            jobId = subJobId;
        }

        PLog.d("[PopinfoJobService] enqueueWork JobID: " + jobId);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, PopinfoJobService.class));
        if (!PopinfoUtils2.isApiAtLeastQ()) {
            // A deadline of 0 lets the job run without waiting, and it is set only below Android
            // Q.
            builder.setOverrideDeadline(0);
        }
        JobScheduler jobScheduler = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));

        int result = 0;
        // JobWorkItem and enqueue exist only from Android O. On older releases nothing is queued,
        // result stays 0 and the log records FAILURE.
        if(PopinfoUtils2.isApiAtLeastO()) {
            // Enqueuing under an ID whose job is already pending or running adds this item to that
            // job's queue rather than replacing it.
            result = jobScheduler.enqueue(builder.build(), new JobWorkItem(intent));
        }

        PLog.PFileLog.writeJobSchedulerLog(context, intent, (result!=JobScheduler.RESULT_SUCCESS)?"FAILURE":"SUCCESS");
    }

    /**
     * Maps a stop-reason code to a log label, and any code not listed gives an empty string. It is
     * called only on Android S and later.
     */
    private String describeStopReason(int reason) {
        String text = "";
        switch (reason) {
            case JobParameters.STOP_REASON_BACKGROUND_RESTRICTION:
                text = "STOP : REASON_BACKGROUND_RESTRICTION";
                break;
            case JobParameters.STOP_REASON_PREEMPT:
                text = "STOP : REASON_PREEMPT";
                break;
            case JobParameters.STOP_REASON_CONSTRAINT_CHARGING:
                text = "STOP : REASON_CONSTRAINT_CHARGING";
                break;
            case JobParameters.STOP_REASON_CANCELLED_BY_APP:
                text = "STOP : REASON_CANCELLED_BY_APP";
                break;
            case JobParameters.STOP_REASON_CONSTRAINT_DEVICE_IDLE:
                text = "STOP : REASON_CONSTRAINT_DEVICE_IDLE";
                break;
            case JobParameters.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW:
                text = "STOP : REASON_CONSTRAINT_BATTERY_NOT_LOW";
                break;
            case JobParameters.STOP_REASON_DEVICE_STATE:
                text = "STOP : REASON_DEVICE_STATE";
                break;
            case JobParameters.STOP_REASON_TIMEOUT:
                text = "STOP : REASON_TIMEOUT";
                break;
            case JobParameters.STOP_REASON_USER:
                text = "STOP : REASON_USER";
                break;
            case JobParameters.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW:
                text = "STOP : REASON_CONSTRAINT_STORAGE_NOT_LOW";
                break;
            case JobParameters.STOP_REASON_QUOTA:
                text = "STOP : REASON_QUOTA";
                break;
            case JobParameters.STOP_REASON_APP_STANDBY:
                text = "STOP : REASON_APP_STANDBY";
                break;
            case JobParameters.STOP_REASON_UNDEFINED:
                text = "STOP : REASON_UNDEFINED";
                break;
            case JobParameters.STOP_REASON_SYSTEM_PROCESSING:
                text = "STOP : REASON_SYSTEM_PROCESSING";
                break;
            case JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY:
                text = "STOP : REASON_CONSTRAINT_CONNECTIVITY";
                break;
            case JobParameters.STOP_REASON_ESTIMATED_APP_LAUNCH_TIME_CHANGED:
                text = "STOP : REASON_ESTIMATED_APP_LAUNCH_TIME_CHANGED";
                break;
        }
        return text;
    }

    /**
     * Public so callers outside this class get the same ID. Reads popinfo_sub_job_id and falls
     * back to 9001 when parsing fails.
     */
    public static int getSubJobId(Context context) {
        int subJobId;
        try {
            subJobId = Integer.parseInt(PopinfoUtils2.getStringResource(context, RES_POPINFO_SUB_JOB_ID));
        } catch (NumberFormatException e) {
            subJobId = DEFAULT_POPINFO_SUB_JOB_ID;
            PLog.d("[PopinfoJobService] SubJobID value is invalied. Using Default JobID " + DEFAULT_POPINFO_SUB_JOB_ID + ".");
        }
        return subJobId;
    }

    /**
     * Start a job.
     * @param jobParameters params
     * @return true(background), false(foreground)
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // The work runs on a new thread, which is why onStartJob returns true; that thread reports
        // completion itself through jobFinished.
        new Thread(new Runnable() {
            @Override
            public void run() {

                JobParameters params = jobParameters;
                JobWorkItem work;
                // dequeueWork returns null once the queue is empty, which ends the loop, and items
                // enqueued while it runs are handled by the same loop.
                while ((work = params.dequeueWork()) != null) {
                    Intent intent = work.getIntent();
                    PLog.d("[PopinfoJobService] onStartJob()");
                    PLog.i("[PopinfoJobService] Intent: "+intent.getAction());
                    // Extras are logged key by key only when the SDK is in debug mode.
                    if(PLog.isDebugSdk()) {
                        if (intent.getExtras() != null) {
                            for (String key : intent.getExtras().keySet()) {
                                PLog.v(key + ": " + intent.getExtras().get(key));
                            }
                        }
                    }
                    PopinfoServiceManager.handleAction(getBaseContext(), PopinfoJobService.class, intent);
                    // Each item is completed right after it is handled, one at a time.
                    params.completeWork(work);
                }

                // false If work is finished, true if work is not finished for some reasons.
                PopinfoJobService.this.jobFinished(params, false);
            }
        }).start();

        return true;

    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        PLog.d("[PopinfoJobService] onStopJob()");

        // 終了理由はログだけに記録します（後ほど独自のリトライ処理が必要でしたら実装して下さい）
        String reasonString = "STOP : REASON_UNKNOWN";
        // getStopReason exists only from Android S, so earlier releases log REASON_UNKNOWN.
        if (PopinfoUtils2.isApiAtLeastS()) {
            reasonString = describeStopReason(jobParameters.getStopReason());
        }

        // No Intent is available at stop time, so only the reason text is logged.
        PLog.PFileLog.writeJobSchedulerLog(getBaseContext(), null, reasonString);

        // false to drop the Job, true to reschedule for later.
        return false;
    }
}
