package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.viewmodel.HomeViewModel

class HomeViewModelProvider(private val activity: BaseActivity<*>, private val factory: ViewModelProvider.Factory?) :
    () -> BaseViewModel {
    /**
     * Without a factory, BaseViewModelFactory is used with the activity as its IView; repeat
     * calls return the activity-scoped instance.
     */
    override fun invoke() =
        ViewModelProvider(
                activity,
                factory ?: BaseViewModel.BaseViewModelFactory(activity)
        ).get(HomeViewModel::class.java)
}
