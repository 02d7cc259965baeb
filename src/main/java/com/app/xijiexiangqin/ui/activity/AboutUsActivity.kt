/*
 * Shows the app label from the package manager and the build's version name, prefixed with V on a
 * second line, in one TextView; toActivity opens this page through ARouter by the path it
 * registers.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.BuildConfig
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.RoutePath

/** The app's name and version. */
@Route(path = RoutePath.AboutUs)
class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        findViewById<TextView>(R.id.tv_info).text = "${applicationInfo.loadLabel(packageManager)}\nV${BuildConfig.VERSION_NAME}"
    }

    companion object {
        fun toActivity(context: Context) {
            ARouter.getInstance().build(RoutePath.AboutUs).navigation(context)
        }
    }
}
