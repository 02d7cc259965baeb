/*
 * A plain page that shows a caption and loads one web address, both read from the starting intent;
 * toActivity builds that intent through the router.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.RoutePath

/** Shows "title" over a WebView loading "url". */
@Route(path = RoutePath.Web)
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // A missing "url" extra falls back to an empty string.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        fun toActivity(context: Context, url: String, title: String) {
            // These extra keys must match the ones onCreate reads.
            ARouter.getInstance().build(RoutePath.Web).withString("url", url).withString("title", title).navigation(context)
        }
    }
}
