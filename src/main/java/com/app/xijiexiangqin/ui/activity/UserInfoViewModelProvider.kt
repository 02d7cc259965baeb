/*
 * Supplies the activity-scoped UserInfoViewModel for lazy delegates. A null factory falls back to
 * BaseViewModelFactory built on the activity, and repeated calls return the same instance.
 */
package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider

import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel

class UserInfoViewModelProvider(
    private val activity: BaseActivity<*>,
    private val factory: ViewModelProvider.Factory?
) : () -> UserInfoViewModel {
    override fun invoke(): UserInfoViewModel {
        return ViewModelProvider(
            activity,
            factory ?: BaseViewModel.BaseViewModelFactory(activity)
        )[UserInfoViewModel::class.java]
    }
}
