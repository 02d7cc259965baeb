package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel

/**
 * Supplies the activity-scoped LoveCardViewModel. Repeated calls on the same activity return the
 * stored instance.
 */
class LoveCardViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> LoveCardViewModel {
    /**
     * Without a factory, BaseViewModelFactory is used with the activity as its IView; repeat
     * calls return the activity-scoped instance.
     */
    override fun invoke(): LoveCardViewModel {
        return ViewModelProvider(
            activity,
            factory ?: BaseViewModel.BaseViewModelFactory(activity)
        )[LoveCardViewModel::class.java]
    }
}
