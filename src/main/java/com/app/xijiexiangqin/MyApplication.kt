/*
 * Sets up the app process: stores the Application in a static field, registers the activity
 * lifecycle callback, seeds ARouter's route cache and initializes ARouter, then starts a new Koin
 * container with appModule. The home-data and user view models are shared by the whole process,
 * made lazily on first request and kept outside Koin; BaseActivity and BaseFragment reach the user
 * one through getUserViewModel. The view models in appModule are instead made per screen inside
 * its VIEW_SCOPE.
 */
package com.app.xijiexiangqin

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.VIEW_SCOPE
import com.app.xijiexiangqin.utils.MyActivityLifecycleCallback
import com.app.xijiexiangqin.viewmodel.ChatViewModel
import com.app.xijiexiangqin.viewmodel.CommonViewModel
import com.app.xijiexiangqin.viewmodel.HomeDataViewModel
import com.app.xijiexiangqin.viewmodel.HomeViewModel
import com.app.xijiexiangqin.viewmodel.InterestedViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.PurchaseViewModel
import com.app.xijiexiangqin.viewmodel.SearchViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.app.xijiexiangqin.viewmodel.UserViewModel
import com.app.xijiexiangqin.viewmodel.ViewMeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** View models for `by viewModel()`: built in the asking BaseActivity/BaseFragment's scope, whose source is that IView. */
val appModule = module {
    scope(VIEW_SCOPE) {
        viewModel { ChatViewModel(get()) }
        viewModel { LoveCardViewModel(get()) }
        viewModel { UserInfoViewModel(get()) }
        viewModel { HomeViewModel(get()) }
        viewModel { SearchViewModel(get()) }
        viewModel { PurchaseViewModel(get()) }
        viewModel { ViewMeViewModel(get()) }
        viewModel { CommonViewModel(get()) }
        viewModel { InterestedViewModel(get()) }
    }
}

class MyApplication : Application() {
    companion object {
        lateinit var application: Context
    }

    private val homeData by lazy { HomeDataViewModel() }
    private val user by lazy { UserViewModel() }

    fun getHomeDataViewModel() = homeData
    fun getUserViewModel() = user

    override fun onCreate() {
        super.onCreate()
        application = this
        registerActivityLifecycleCallbacks(MyActivityLifecycleCallback)
        initRouter()
        // Stopping any earlier container first lets onCreate run again in one process, as when
        // each Robolectric test makes a new Application, without startKoin meeting an already
        // started one.
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
    }

    /**
     * Hands ARouter the generated route classes through its own cache, so routes load also where its dex scan
     * finds nothing (Robolectric); names that were not generated are left out.
     */
    private fun initRouter() {
        // Six candidate names, e.g. com.alibaba.android.arouter.routes.ARouter$$Root$$app.
        val names = listOf("app", "arouterapi").flatMap { m -> listOf("Root", "Interceptors", "Providers").map { "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$$m" } }
            .filter { runCatching { Class.forName(it, false, classLoader) }.isSuccess }.toSet()
        val info = packageManager.getPackageInfo(packageName, 0)
        // commit() writes synchronously, so the names and current version are stored before
        // ARouter.init runs.
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", names)
            .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit()
        ARouter.init(this)
    }
}
