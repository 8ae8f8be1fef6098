package jp.quavalor.popinfo.sdk

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import jp.quavalor.popinfo.sdk.manager.PopinfoServiceManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * Test stand-in for the system's part of JobScheduler: Robolectric's JobScheduler drops the work items that
 * PopinfoJobService.enqueueWorkStart enqueues; this shadow keeps them, and [run] hands each one to the
 * handler that PopinfoJobService.onStartJob calls for it, until none is left.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class PopinfoJobs : ShadowJobScheduler.ShadowJobSchedulerImpl() {

    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        synchronized(queue) { queue.add(work.intent) }
        return super.enqueue(job, work)
    }

    companion object {
        private val queue = ArrayList<Intent>()

        fun clear() = synchronized(queue) { queue.clear() }

        /** The actions enqueued and not yet run. */
        fun pending(): List<String?> = synchronized(queue) { queue.map { it.action } }

        /** Runs the enqueued work (and the work it enqueues) as the job service would. */
        fun run(context: Context) {
            while (true) {
                val intent = synchronized(queue) { queue.removeFirstOrNull() } ?: return
                PopinfoServiceManager.handleAction(context, PopinfoJobService::class.java, intent)
            }
        }
    }
}
