package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.PushExtras
import com.app.xijiexiangqin.utils.PushUtil
import kotlinx.coroutines.launch

/** Launcher: logged in -> loads config and account, opens main (then any push target); else the login screen. */
@Route(path = RoutePath.Splash)
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build(RoutePath.LoginAuth).navigation(this)
            finish()
            return
        }
        lifecycleScope.launch {
            // A failed request still opens main, with whatever config and account are cached.
            runCatching {
                AppConfig.config = RetrofitUtil.apiService.getConfig(UserManager.currentUser?.account?.loveCard?.gender).data
                RetrofitUtil.apiService.getAccountInfo().data?.let { (application as MyApplication).getUserViewModel().updateUserInfo(it) }
            }
            // A push to the main screen opens it itself, on its tab.
            val push = intent.getSerializableExtra("pushExtras") as PushExtras?
            if (push?.url != RoutePath.Main) ARouter.getInstance().build(RoutePath.Main).navigation(this@SplashActivity)
            push?.let { PushUtil.handlePush(this@SplashActivity, it) }
            finish()
        }
    }
}
