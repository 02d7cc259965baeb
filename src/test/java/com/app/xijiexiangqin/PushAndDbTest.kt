/*
 * Covers two areas: push handling and the local audit database. Push tests feed custom messages
 * and notification arrivals and openings through JPushInterface, then check the cached user, the
 * sticky PhotoReviewEvent, notifications held by the shadowed NotificationManager, and the intents
 * started in response. Routing depends on which activity the lifecycle tracker counts as current,
 * so setUp resets its static fields and clears sticky events. Database tests open AppDatabase
 * either fresh or over a hand-made version 1 file, then read rows with raw SQL on a worker thread.
 */
package com.app.xijiexiangqin

import android.app.NotificationManager
import android.content.pm.ActivityInfo
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.app.xijiexiangqin.models.AppDatabase
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.PushExtras
import com.app.xijiexiangqin.models.event.PhotoReviewEvent
import com.app.xijiexiangqin.ui.activity.AboutUsActivity
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.SplashActivity
import com.app.xijiexiangqin.ui.fragment.InterestedFragment
import com.app.xijiexiangqin.utils.MyActivityLifecycleCallback
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PushAndDbTest {
    /**
     * A getter, so each use takes the shadow of the NotificationManager in the current test's
     * application.
     */
    private val nm get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before fun setUp() {
        TestSupport.start()
        // Clears sticky events left by earlier tests, so reviewed() only sees events posted in
        // this test.
        EventBus.getDefault().removeAllStickyEvents()
        // As in a fresh process: the tracker is a process-wide object that earlier tests' activities left counted.
        for ((f, v) in listOf("startedCount" to 0, "currentActivity" to null))
            // Both fields are static, so they are set with a null receiver.
            MyActivityLifecycleCallback::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, v)
    }

    @After fun tearDown() = TestSupport.stop()

    /**
     * Each delivery helper idles the main looper afterwards, so work the receiver posted has run
     * before the assertions.
     */
    private fun message(extra: String) = JPushInterface.deliverMessage(app, CustomMessage().also { it.extra = extra }).also { idle() }
    /**
     * The notification extras carry the route under data.url; arrivals use an empty url.
     */
    private fun note(id: Int, url: String) = NotificationMessage().also { it.notificationId = id; it.notificationExtras = """{"data":{"url":"$url"}}""" }
    private fun arrived(id: Int) = JPushInterface.deliverNotificationArrived(app, note(id, "")).also { idle() }
    private fun opened(id: Int, url: String) = JPushInterface.deliverNotificationOpened(app, note(id, url)).also { idle() }
    /**
     * The type of the latest sticky PhotoReviewEvent, or null if none was posted since setUp.
     */
    private fun reviewed() = EventBus.getDefault().getStickyEvent(PhotoReviewEvent::class.java)?.type

    // ---------------------------------------------------------------- push receiver

    @Test fun aPhotoReviewMessageFillsTheEmptyImageListAndNotifies() {
        // This user starts with an empty otherImages list.
        TestSupport.login("13800000003")
        // An empty audit array leaves the list empty.
        message("""{"data":{"type":1,"audit":[]}}""")
        assertTrue(UserManager.currentUser?.account?.loveCard?.otherImages.isNullOrEmpty())
        // Only the first audit value enters the empty list: two entries, u1 and u2, yield a list
        // holding u1 alone.
        message("""{"data":{"type":1,"audit":[{"id":7,"value":"u1"},{"id":8,"value":"u2"}]}}""")
        assertEquals(listOf("u1"), UserManager.currentUser?.account?.loveCard?.otherImages)
        // The change is also written to the user JSON in the user shared preferences, not just to
        // memory.
        assertTrue(app.getSharedPreferences("user", 0).getString("user", "")!!.contains("\"other_images\":[\"u1\"]"))
        assertEquals(1, reviewed())
        // The review is announced as notification 1099 on this channel.
        assertEquals("incoming_notification_channel_id_133", nm.getNotification(1099).channelId)
        // a tap opens the main screen
        assertEquals(MainActivity::class.java.name, shadowOf(nm.getNotification(1099).contentIntent).savedIntent.component?.className)
    }

    @Test fun otherMessagesPostTheEventOnlyWithAuditAndAFilledListStays() {
        // The default user already has two other images.
        TestSupport.login()
        // A message without a data object posts nothing.
        message("""{"type":1}""")
        // Type 2 with an empty audit array posts no event either.
        message("""{"data":{"type":2,"audit":[]}}""")
        assertNull(reviewed())
        // Type 2 with audit entries posts the event, which carries type 1, but shows no
        // notification 1099.
        message("""{"data":{"type":2,"audit":[{"id":7,"value":"u1"}]}}""")
        assertEquals(1, reviewed())
        assertNull(nm.getNotification(1099))
        val images = UserManager.currentUser?.account?.loveCard?.otherImages?.toList()
        // A type 1 message on a filled list leaves the two images unchanged but still posts
        // notification 1099.
        message("""{"data":{"type":1,"audit":[{"id":7,"value":"u1"}]}}""")
        assertEquals(2, images?.size)
        assertEquals(images, UserManager.currentUser?.account?.loveCard?.otherImages)
        assertNotNull(nm.getNotification(1099))
    }

    @Test fun anArrivingNotificationIsClearedOnlyWhileMainIsCurrent() {
        TestSupport.login()
        // With no tracked activity, an arriving notification stays posted.
        arrived(5)
        assertNotNull(nm.getNotification(5))
        // Once MainActivity is the current activity, the next arrival is cleared at once.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        arrived(6)
        assertNull(nm.getNotification(6))
        // Another activity becoming current stops the clearing again.
        Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        arrived(7)
        assertNotNull(nm.getNotification(7))
    }

    @Test fun anOpenedNotificationRestartsFromSplashInTheBackgroundAndRoutesInTheForeground() {
        TestSupport.login()
        arrived(5)
        // With no activity running, opening notification 5 cancels it and restarts the app through
        // the splash screen.
        opened(5, "/app/main/2")
        assertNull(nm.getNotification(5))
        val restart = next()!!
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        val extras = restart.getSerializableExtra("pushExtras") as PushExtras
        // The route /app/main/2 is split into the url /app/main and one int parameter named pos
        // with value 2.
        assertEquals(listOf("/app/main", "pos", "2", "int"), listOf(extras.url) + extras.params!!.single().let { listOf(it.key, it.value, it.type) })
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        until { splash.isFinishing }
        // Drains every started intent; single() fails if the splash screen started anything
        // besides MainActivity.
        val main = generateSequence { next() }.toList().single()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(2, main.getIntExtra("pos", -1))
        // With MainActivity shown, the next opened notification starts MainActivity directly with
        // pos 1, without the splash screen.
        val shown = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        opened(6, "/app/main/1")
        val routed = next()!!
        assertEquals(MainActivity::class.java.name, routed.component?.className)
        assertEquals(1, routed.getIntExtra("pos", -1))
        // The open main screen takes the route (singleTask) and shows the asked tab.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(routed.component!!, 0).launchMode)
        // Delivering the route through newIntent makes the screen switch to tab 1, which holds
        // InterestedFragment as its only fragment.
        shown.newIntent(routed).also { idle() }
        assertTrue(shown.get().supportFragmentManager.fragments.single() is InterestedFragment)
    }

    // ---------------------------------------------------------------- local audit database

    private fun <T> bg(f: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(f)).get()

    /** id, itemId, user_id, updated_at of the Audit row with [itemId], read with SQL from [db]'s own database. */
    private fun row(db: AppDatabase, itemId: Int) = bg {
        // Runs through bg on a worker thread; List(4) keeps the column order, and a NULL column
        // reads back as null.
        db.openHelper.writableDatabase.query("SELECT id, itemId, user_id, updated_at FROM Audit WHERE itemId = ?", arrayOf<Any>(itemId))
            .use { c -> if (c.moveToFirst()) List(4) { c.getString(it) } else null }
    }

    @Test fun theAuditDatabaseOpensOnAFreshInstall() {
        // A database under the new name "fresh" is created at version 3, and the Audit table with
        // all four columns exists.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "fresh").build()
        assertNull(row(db, 1))
        // row() has already opened the database, so the version is set when it is read here.
        assertEquals(3, db.openHelper.writableDatabase.version)
    }

    @Test fun aVersionOneDatabaseMigratesToThreeKeepingItsRows() {
        // Writes the file AppDatabase.instance opens, before the singleton is first used.
        val file = app.getDatabasePath("xijiexiangqin").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // The version 1 schema has only id and itemId.
            it.execSQL("CREATE TABLE Audit (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemId INTEGER)")
            it.execSQL("INSERT INTO Audit (itemId) VALUES (?), (?)", arrayOf(101, 102))
            // Marking the file as version 1 makes the next open migrate it to 3.
            it.version = 1
        }
        val db = AppDatabase.instance
        // The second row keeps id 2 and itemId 102, and the columns added by the migration read
        // NULL.
        assertEquals(listOf("2", "102", null, null), row(db, 102))
        val sql = db.openHelper.writableDatabase
        assertEquals(3, sql.version)
        // The added columns accept values.
        sql.execSQL("UPDATE Audit SET user_id = ?, updated_at = ? WHERE itemId = ?", arrayOf(10001, "2024-06-01", 101))
        assertEquals(listOf("1", "101", "10001", "2024-06-01"), row(db, 101))
        // Inserting itemId 101 again breaks a constraint of the migrated table; because it runs in
        // bg, the SQLiteConstraintException arrives as the cause of an ExecutionException.
        val e = assertThrows(ExecutionException::class.java) { bg { sql.execSQL("INSERT INTO Audit (itemId) VALUES (?)", arrayOf(101)) } }
        assertTrue(e.cause is SQLiteConstraintException)
    }
}
