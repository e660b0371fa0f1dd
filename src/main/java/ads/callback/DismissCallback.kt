/*
 * AdManager calls this once per interstitial attempt, whether or not an ad was shown.
 */
package ads.callback

interface DismissCallback {
    fun onDismissed()
}
