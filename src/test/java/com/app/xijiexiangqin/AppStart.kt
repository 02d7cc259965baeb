/*
 * Starts the backend replacement and logs in, then launches the splash activity and follows it to
 * the activity it opens. It then visits each of the four main tabs by posting a tab event and
 * prints every visible non-blank text. No assertions are made.
 */
package com.app.xijiexiangqin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.xijiexiangqin.models.event.MainPosEvent
import com.app.xijiexiangqin.ui.activity.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): the backend replacement, then the app from its launcher under Robolectric,
 * printing what each screen shows. Left out of `mvn test`; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test fun start() {
        println("backend replacement: " + TestSupport.start().url())
        val user = TestSupport.login()
        println("logged in as ${user.account?.nickname} (${user.account?.ugNo})")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash decides where to go, and waiting for it to finish ensures its next intent has
        // been recorded.
        TestSupport.waitFor { splash.isFinishing }
        val intent = next()!!
        // The class comes from the intent, so whatever activity the splash chose is the one
        // launched.
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().visible().get()
        for ((pos, tab) in listOf("home", "interested", "messages", "mine").withIndex()) {
            EventBus.getDefault().post(MainPosEvent(pos))
            settle(100)
            println("== ${main.javaClass.simpleName}, tab $pos ($tab)")
            show(main.window.decorView)
        }
        TestSupport.stop()
    }

    private fun show(v: View) {
        // Hidden subtrees are skipped, so only the current tab's texts are printed.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println("  " + v.text.toString().replace('\n', ' '))
        if (v is ViewGroup) for (i in 0 until v.childCount) show(v.getChildAt(i))
    }
}
