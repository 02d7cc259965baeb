/*
 * Returns the activity's ChatViewModel when invoked, as a function object that callers can hold
 * and call later.
 */
package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.viewmodel.ChatViewModel

/** Provides the ChatViewModel scoped to the activity. */
class ChatViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> BaseViewModel {
    override fun invoke(): BaseViewModel {
        // Without a factory, BaseViewModelFactory wraps the activity; repeat calls reuse the
        // stored instance.
        return ViewModelProvider(
            activity,
            factory ?: BaseViewModel.BaseViewModelFactory(activity)
        ).get(ChatViewModel::class.java)
    }
}
