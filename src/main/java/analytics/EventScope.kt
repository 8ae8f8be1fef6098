/*
 * Supplies a coroutine scope that runs its work on the IO dispatcher under one supervisor job, so
 * a failing child does not cancel its siblings.
 */
package analytics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class EventScope : CoroutineScope {
    val dispatcher : CompletableJob = SupervisorJob()

    /**
     * Built again on each read but always from the same job, so cancelling dispatcher cancels
     * every coroutine launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Dispatchers.IO

    companion object {
        const val tagIndex = 0
    }
}
