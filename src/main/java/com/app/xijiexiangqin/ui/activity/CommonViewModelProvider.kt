package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.viewmodel.CommonViewModel

/**
 * Supplies the activity-scoped CommonViewModel. Repeated calls on the same activity return the
 * stored instance.
 */
class CommonViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> CommonViewModel {
    override fun invoke(): CommonViewModel {
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            factory ?: BaseViewModel.BaseViewModelFactory(activity as IView)
        )[CommonViewModel::class.java]
    }
}
