/*
 * What view models use from a screen: coroutine scope, shared user view model, failure and
 * photo-refresh callbacks.
 */
package com.app.xijiexiangqin.base;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.app.xijiexiangqin.viewmodel.UserViewModel;

public interface IView {
    LifecycleCoroutineScope getLife();

    UserViewModel getUserViewModel();

    void onRequestFailed(int code, String msg);

    void onNeedRefreshPhoto();
}
