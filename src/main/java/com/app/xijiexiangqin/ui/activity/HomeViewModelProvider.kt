package com.app.xijiexiangqin.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView
import com.app.xijiexiangqin.viewmodel.HomeViewModel

class HomeViewModelProvider(private val activity: BaseActivity<*>, private val factory: ViewModelProvider.Factory?) :
    () -> BaseViewModel {
    /**
     * Without a factory, BaseViewModelFactory is used, so activity must implement IView; repeat
     * calls return the activity-scoped instance.
     */
    override fun invoke() =
        ViewModelProvider(
                activity,
                factory ?: BaseViewModel.BaseViewModelFactory(activity as IView)
        ).get(HomeViewModel::class.java)
}
