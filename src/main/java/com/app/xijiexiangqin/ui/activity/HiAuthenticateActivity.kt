/*
 * Collects a name and an 18-character ID number, checks them locally and sends them to
 * UserInfoViewModel.verify. On success it stores the returned verification info on the cached
 * current user, marks the account verified and refreshes user info. It then closes the screen
 * after one second. Analytics events are logged when the view is set up and when a confirm tap
 * passes validation.
 */
package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityHiAuthenticateBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.text.Regex

@Route(path = RoutePath.HiAuthenticate)
class HiAuthenticateActivity : BaseActivity<ActivityHiAuthenticateBinding>() {
    private val userInfoViewModel by lazy(UserInfoViewModelProvider(this, null))

    override fun initView(savedInstanceState: Bundle?) = with(binding) {
        etCard.filters = arrayOf(IdCardInputFilter())
        etName.filters = arrayOf(NameInputFilter())

        // An empty name and a malformed ID show the same failure message, so the user is not told
        // which field is wrong.
        btnConfirm.setOnClickListener {
            if (etName.text.toString().isEmpty()) {
                ToastUtil.showFailed("实名信息有误，请确认")
                return@setOnClickListener
            }
            if (!isValidIdCard(etCard.text.toString())) {
                ToastUtil.showFailed("实名信息有误，请确认")
                return@setOnClickListener
            }
            userInfoViewModel.verify(etCard.text.toString(), etName.text.toString()) {
                ToastUtil.showSuccess("实名认证成功")
                UserManager.currentUser?.account?.verifyInfo = it
                UserManager.currentUser?.account?.verified = 1
                userViewModel.updateUserInfo()
                // The wait runs on lifecycleScope, so it is cancelled and finish is skipped if the
                // activity is destroyed first.
                lifecycleScope.launch {
                    delay(1000)
                    finish()
                }
            }
            // Reached only after both checks pass, and logged whatever the verify result turns out
            // to be.
            MobclickAgent.onEvent(this@HiAuthenticateActivity, "smrz_smrz")
        }
        MobclickAgent.onEvent(this@HiAuthenticateActivity, "smrz_tc")
    }

    // 18-character ID number: region code, birth date, sequence and check character
    private fun isValidIdCard(idCard: String): Boolean {
        val regex = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")
        return idCard.matches(regex)
    }
}
