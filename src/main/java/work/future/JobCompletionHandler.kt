/*
 * Mirrors a finished Job onto its JobFuture: cancellation cancels the future, other failures set
 * the unwrapped cause, and normal completion requires the future already done.
 */
package work.future

import java.util.concurrent.CancellationException

internal class JobCompletionHandler(private val jobFuture: JobFuture<*>) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error === null) {
            if (!jobFuture.underlying.isDone) throw IllegalArgumentException("Failed requirement.")
        }
        else when {
            error is CancellationException -> jobFuture.underlying.cancel(true)
            else -> jobFuture.underlying.setException(error.cause ?: error)
        }

    }
}
