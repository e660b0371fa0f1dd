/*
 * Robolectric tests of the more-apps lists on the main screen and the result screen, fed from a
 * JSON store whose path is given by the firestore.store system property. Before each test a new
 * temp store with two other_apps entries and two recommended_apps entries is written, and the
 * shared AppState.appsCache reads it again; after each test the property is cleared. The helpers
 * build an activity, idle two seconds, return its moreAppsRecycler, and find rows by their
 * appItemName text. The tests check which names each screen shows, what tapping an icon does, and
 * that an unreadable store leaves the list null and writes a log line.
 */
package app.album.filter

import ads.AdManager
import album.media.AppState
import album.media.AppsCache
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 5: the more-apps lists read from the Firestore replacement's store, and their taps. */
@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {
    @Before
    fun writeStore() {
        // adsEnabled is a process-wide flag, so it is set before any screen in this class is
        // built.
        AdManager.adsEnabled = false
        // deleteOnExit removes the file only when the JVM exits; each test writes its own new
        // file.
        val store = File.createTempFile("firestore", ".json")
        store.deleteOnExit()
        // Each entry's type chooses the screen that lists it, and Other B's empty url drives the
        // toast case in the tap test.
        store.writeText("""{"apps": [
            {"name": "Other A", "icon": "", "url": "https://example.com/a", "type": "other_apps"},
            {"name": "Other B", "icon": "", "url": "", "type": "other_apps"},
            {"name": "Pick C", "icon": "", "url": "https://example.com/c", "type": "recommended_apps"},
            {"name": "Pick D", "icon": "", "url": "https://example.com/d", "type": "recommended_apps"}]}""")
        System.setProperty("firestore.store", store.path)
        // The view models share one cache for the whole process: read the store into it again.
        AppState.appsCache.getAll()
    }

    @After
    fun clearSetting() {
        System.clearProperty("firestore.store")
    }

    /**
     * Idling two seconds lets the cache's data reach the adapter, so the rows are laid out when
     * the list is returned.
     */
    private fun <T : Activity> start(type: Class<T>): RecyclerView {
        val activity = Robolectric.buildActivity(type).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return activity.findViewById(R.id.moreAppsRecycler)
    }

    /**
     * single throws if no row or more than one laid-out row has that name, and only rows attached
     * as children are searched.
     */
    private fun RecyclerView.item(name: String) =
        (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.appItemName).text == name }

    /**
     * A set, so the test ignores row order and collapses duplicate names.
     */
    private fun RecyclerView.names() =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.appItemName).text.toString() }.toSet()

    @Test
    fun mainScreenListsTheOtherApps() {
        assertEquals(setOf("Other A", "Other B"), start(Slide_MainActivity::class.java).names())
    }

    @Test
    fun resultScreenListsTheRecommendedApps() {
        assertEquals(setOf("Pick C", "Pick D"), start(Slide_LastActivity::class.java).names())
    }

    @Test
    fun tapOpensTheEntrysUrlOrToastsWhenItHasNone() {
        val list = start(Slide_MainActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        list.item("Other A").findViewById<View>(R.id.appItemIcon).performClick()
        val open = app.nextStartedActivity
        // Tapping Other A's icon must start an ACTION_VIEW intent whose data is that entry's URL.
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://example.com/a", open.dataString)
        list.item("Other B").findViewById<View>(R.id.appItemIcon).performClick()
        // Other B has no URL, so no activity starts and the fixed toast text is shown instead.
        assertNull(app.nextStartedActivity)
        assertEquals("sorry can't open this app please try another", ShadowToast.getTextOfLatestToast())
        // a device with no app for the entry's URL
        app.checkActivities(true)
        // The toast record is cleared so that the next check sees only a toast raised by the next
        // tap.
        ShadowToast.reset()
        list.item("Other A").findViewById<View>(R.id.appItemIcon).performClick()
        // Once checkActivities(true) is set, starting an intent that no activity resolves fails,
        // and the screen must show the same toast as it does for an empty URL.
        assertNull(app.nextStartedActivity)
        assertEquals("sorry can't open this app please try another", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreadableStoreLeavesTheListEmptyAndLogs() {
        // Points at a path that does not exist; a new AppsCache is built, so the shared cache
        // keeps the data it read in @Before.
        System.setProperty("firestore.store", "/nonexistent/firestore.json")
        val apps = AppsCache().getAll()
        ShadowLooper.idleMainLooper()
        assertNull(apps.value)
        // The log tag is the full class name of AppsCache, and the message begins with "getAll: ".
        assertTrue(ShadowLog.getLogsForTag(AppsCache::class.java.name).any { it.msg.startsWith("getAll: ") })
    }
}
