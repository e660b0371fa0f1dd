/*
 * Exposes a coroutine Job as a Guava ListenableFuture, with every future method delegating to the
 * SettableFuture underlying. The job's value must be set on underlying by other code, since the
 * completion handler only mirrors failures and cancellation.
 */
package work.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@OptIn(InternalCoroutinesApi::class)
class JobFuture<R>(
    val job: Job,
    val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {
    init {
        // With invokeImmediately true, a job that has already finished triggers the handler at
        // once.
        job.invokeOnCompletion(false, true, JobCompletionHandler(this))
    }

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun addListener(runnable: Runnable, executor: Executor): Unit = underlying.addListener(runnable, executor)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = underlying.cancel(mayInterruptIfRunning)

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): R = underlying.get(timeout, unit)

    override fun isDone(): Boolean = underlying.isDone
}
