/*
 * Drives a cold start as a user already logged in against the test backend: the splash screen must
 * finish with the app config loaded and start MainActivity, whose home list must then fill.
 */
package com.app.xijiexiangqin

import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.SplashActivity
import com.app.xijiexiangqin.ui.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    @Test fun launcherReachesMainWithItsTabs() {
        TestSupport.login()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        until { splash.isFinishing }
        assertNotNull(AppConfig.config)
        // ug10001 is the account the test backend gives the default phone that TestSupport.login
        // uses.
        assertEquals("ug10001", UserManager.currentUser?.account?.ugNo)
        val next = next()!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Null anywhere in the chain counts as 0 items, so this waits until the first fragment is
        // a HomeFragment with a non-empty adapter, and fails after waitFor's 300 rounds.
        until { (main.supportFragmentManager.fragments.firstOrNull() as? HomeFragment)?.binding?.rvList?.adapter?.itemCount ?: 0 > 0 }
    }
}
