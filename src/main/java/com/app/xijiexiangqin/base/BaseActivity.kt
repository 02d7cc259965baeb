/*
 * Base screen: onCreate inflates the ViewBinding named by the subclass's type argument, sets it as
 * content, calls initView, then registers with EventBus for the sticky photo-review event. Each
 * activity has its own Koin scope, closed in onDestroy after unregistering. IView is answered
 * here: failures become toasts and the user view model comes from MyApplication.
 */
package com.app.xijiexiangqin.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.models.event.PhotoReviewEvent
import com.app.xijiexiangqin.ui.activity.OnNeedRefreshPhotoAction
import com.app.xijiexiangqin.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), IView, AndroidScopeComponent {
    val TAG: String = javaClass.simpleName

    /**
     * Lazy, first read by setContentView; BaseActivity::class.java marks where inflateBinding
     * stops walking up the class hierarchy.
     */
    val binding: VB by lazy { inflateBinding(this, BaseActivity::class.java, layoutInflater, null) }

    /** Koin scope whose source is this IView; the view models' definitions take it (see appModule). */
    override val scope: Scope by lazy { viewScope(this) }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView(savedInstanceState)
        // Registering after initView means a sticky event delivered on registration finds the
        // views already set up.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scope.close()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPhotoReviewEvent(event: PhotoReviewEvent) = onNeedRefreshPhoto()

    override fun getLife() = lifecycleScope

    override fun getUserViewModel() = (application as MyApplication).getUserViewModel()

    override fun onRequestFailed(code: Int, msg: String?) = ToastUtil.show(msg)

    override fun onNeedRefreshPhoto() = OnNeedRefreshPhotoAction()
}
