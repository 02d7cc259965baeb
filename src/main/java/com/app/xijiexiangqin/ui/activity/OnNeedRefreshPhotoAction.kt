/*
 * A single shared no-argument action whose invoke body is empty.
 */
package com.app.xijiexiangqin.ui.activity

object OnNeedRefreshPhotoAction : Function0<Unit> {
    override fun invoke() {
    }
}
