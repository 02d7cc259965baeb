/*
 * A BaseViewModel bound to an IView that adds nothing of its own.
 */
package com.app.xijiexiangqin.viewmodel

import com.app.xijiexiangqin.base.BaseViewModel
import com.app.xijiexiangqin.base.IView

class CommonViewModel(view: IView) : BaseViewModel(view)
