/*
 * Provides one shared Runnable whose run does nothing, for callers that need a task but no action.
 */
package app.ui.arrange;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE;

    static {
        INSTANCE = new NoOpRunnable();
    }

    @Override
    public final void run() {
        // Intentionally does nothing
    }
}
