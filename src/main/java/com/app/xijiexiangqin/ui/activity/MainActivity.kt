package com.app.xijiexiangqin.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityMainBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.event.MainPosEvent
import com.app.xijiexiangqin.ui.fragment.ConversationFragment
import com.app.xijiexiangqin.ui.fragment.HomeFragment
import com.app.xijiexiangqin.ui.fragment.InterestedFragment
import com.app.xijiexiangqin.ui.fragment.MineFragment
import com.app.xijiexiangqin.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Tabs: 0 home cards, 1 interested, 2 conversations, 3 mine; "pos" extra or MainPosEvent picks one. */
@Route(path = RoutePath.Main)
class MainActivity : BaseActivity<ActivityMainBinding>() {
    // A replaced fragment is destroyed with its view models, so each select makes a new one.
    private val fragments = listOf({ HomeFragment() }, { InterestedFragment.newInstance() }, { ConversationFragment() }, { MineFragment.newInstance() })

    override fun initView(savedInstanceState: Bundle?) {
        listOf(binding.btnHome, binding.btnInterested, binding.btnMessage, binding.btnMine)
            .forEachIndexed { pos, btn -> btn.setOnClickListener { select(pos) } }
        select(intent.getIntExtra("pos", 0))
        val user = UserManager.getCurrentUser()
        V2TIMManager.getInstance().login(user?.account?.ugNo, user?.token, object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = LogUtil.e("IM login failed: $code $desc")
        })
    }

    // The event can arrive while another screen is on top, after state was saved.
    private fun select(pos: Int) =
        supportFragmentManager.beginTransaction().replace(binding.flContainer.id, fragments[pos]()).commitAllowingStateLoss()

    // The one main screen (singleTask): a later push or route to it shows the asked tab.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        select(intent.getIntExtra("pos", 0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainPosEvent(event: MainPosEvent) {
        select(event.pos)
    }
}
