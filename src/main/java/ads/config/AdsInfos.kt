/*
 * Holds the ad switch and three ad unit ids. Two instances are equal only when all four fields
 * match.
 */
package ads.config

class AdsInfos(var enabled: Boolean, var bannerCode: String, var interCode: String, var nativeCode:String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsInfos) return false

        if (enabled != other.enabled) return false
        if (bannerCode != other.bannerCode) return false
        if (interCode != other.interCode) return false
        if (nativeCode != other.nativeCode) return false

        return true
    }

    /**
     * Starts from 1 or 0 for enabled, then folds in each id with the multiply-by-31 scheme, so
     * instances equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + bannerCode.hashCode()
        result = 31 * result + interCode.hashCode()
        result = 31 * result + nativeCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdsInfosTemplate(isEnabled=$enabled, bannerCode=$bannerCode, interCode=$interCode, nativeCode=$nativeCode)"
    }
}
