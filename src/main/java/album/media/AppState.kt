package album.media

/**
 * The app's shared repositories: the more-apps lists and the device's photos.
 */
object AppState {
    val appsCache = AppsCache()
    val placeholder = Placeholder()
}
