/*
 * Supplies the activity-scoped CommonViewModel as a zero-argument function, so it can back a lazy
 * delegate. A null factory falls back to BaseViewModelFactory built from the activity.
 */
package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.viewmodel.CommonViewModel

class CommonViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> CommonViewModel {
    override fun invoke(): CommonViewModel {
        return ViewModelProvider(
            activity,
            factory ?: BaseViewModel.BaseViewModelFactory(activity)
        )[CommonViewModel::class.java]
    }
}
