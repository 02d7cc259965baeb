package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel

/** Provides the LoveCardViewModel scoped to the activity. */
/**
 * Supplies the activity-scoped LoveCardViewModel. Repeated calls on the same activity return the
 * stored instance.
 */
class LoveCardViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> LoveCardViewModel {
    /**
     * Without a factory, BaseViewModelFactory is used, so activity must implement IView; repeat
     * calls return the activity-scoped instance.
     */
    override fun invoke(): LoveCardViewModel {
        // Without a factory, BaseViewModelFactory is used, so the activity must implement IView or
        // the cast throws.
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            factory ?: BaseViewModel.BaseViewModelFactory(activity as IView)
        )[LoveCardViewModel::class.java]
    }
}
