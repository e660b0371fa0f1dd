/*
 * Called when an ad load finishes, whether it succeeded or failed.
 */
package ads.callback

interface AdCallback {
    fun onAdReady()
}
