/*
 * Runnable whose run simply calls runDeferred on the AdManager supplied at construction.
 */
package ads;

public final class AdsInitTask implements Runnable {
    public final AdManager initializer;

    public AdsInitTask(AdManager initializer) {
        this.initializer = initializer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.initializer.runDeferred();
    }
}
