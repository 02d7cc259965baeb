package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel

/**
 * Supplies the activity-scoped LoveCardViewModel. Repeated calls on the same activity return the
 * stored instance.
 */
class LoveCardViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> LoveCardViewModel {
    override fun invoke(): LoveCardViewModel {
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            factory ?: BaseViewModel.BaseViewModelFactory(activity as IView)
        )[LoveCardViewModel::class.java]
    }
}
