/*
 * Guide page that reveals its three items and its start button one after another with fade-ins;
 * tapping start opens the next guide route, logs an analytics event and closes the page. The
 * reveal is a chain of posted callbacks, each one scheduling the next from inside the previous
 * one.
 */
package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.OnBackPressedCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityPerGuideBinding
import com.umeng.analytics.MobclickAgent

@Route(path = RoutePath.PerGuide)
class PerGuideActivity : BaseActivity<ActivityPerGuideBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Back presses are swallowed on this page
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        // Because each delay is posted from the previous callback, the times add up: item 1 fades
        // in at 500 ms, item 2 at 1500 ms, and item 3 with the button at 2500 ms, each fade
        // lasting 1000 ms.
        binding.layoutItem1.postDelayed({
            val alphaAnimation1 = AlphaAnimation(0f,1f).apply {
                duration=1000
                // Visibility is set before startAnimation runs, so the view fades in from
                // transparent.
                binding.layoutItem1.visibility=View.VISIBLE
            }
            binding.layoutItem1.startAnimation(alphaAnimation1)

            binding.layoutItem1.postDelayed({
                val alphaAnimation2 = AlphaAnimation(0f,1f).apply {
                    duration=1000
                    binding.layoutItem2.visibility=View.VISIBLE
                }
                binding.layoutItem2.startAnimation(alphaAnimation2)

                binding.layoutItem1.postDelayed({
                    val alphaAnimation3 = AlphaAnimation(0f,1f).apply {
                        duration=1000
                        binding.layoutItem3.visibility=View.VISIBLE
                        binding.btnStart.visibility=View.VISIBLE
                    }
                    binding.layoutItem3.startAnimation(alphaAnimation3)
                    // Item 3 and the start button share one animation instance, so they fade in
                    // together.
                    binding.btnStart.startAnimation(alphaAnimation3)
                },1000)
            },1000)
        },500)

        binding.btnStart.setOnClickListener {
            ARouter.getInstance().build("/app/guide").navigation(this)
            MobclickAgent.onEvent(this,"yd_ks")
            finish()
        }
    }
}
