/*
 * Base fragment: onCreateView inflates the ViewBinding named by the subclass's type argument,
 * onViewCreated calls initView and registers with EventBus for sticky photo-review events, and
 * onDestroyView unregisters. The Koin scope follows the fragment rather than its view and is
 * closed in onDestroy. IView calls go to a toast and to MyApplication's user view model.
 */
package com.app.xijiexiangqin.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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

abstract class BaseFragment<VB : ViewBinding> : Fragment(), IView, AndroidScopeComponent {
    val TAG: String = javaClass.simpleName

    private var _binding: VB? = null
    /**
     * Throws until onCreateView has set the binding.
     */
    val binding: VB get() = _binding!!

    override val scope: Scope by lazy { viewScope(this) }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the returned root is what the fragment shows.
        _binding = inflateBinding(this, BaseFragment::class.java, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        // Registration spans the view's life, so a recreated view registers again and sticky
        // events reach its new views.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.close()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPhotoReviewEvent(event: PhotoReviewEvent) = onNeedRefreshPhoto()

    override fun getLife() = lifecycleScope

    /**
     * requireActivity throws when the fragment is not attached.
     */
    override fun getUserViewModel() = (requireActivity().application as MyApplication).getUserViewModel()

    override fun onRequestFailed(code: Int, msg: String?) = ToastUtil.show(msg)

    override fun onNeedRefreshPhoto() = OnNeedRefreshPhotoAction()
}
