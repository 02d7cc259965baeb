/*
 * Runs the real-name verification screen, where the user enters a card number and a name and must
 * tick the agreement before verifying. A shared text watcher keeps the verify button enabled only
 * while both fields hold non-blank text. On success, the verify result is written onto the cached
 * current user, who is then marked verified. User info is refreshed and the screen closes a second
 * later. Touches outside the focused field hide the soft keyboard.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityAuthenticateBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = RoutePath.Authenticate)
class AuthenticateActivity : BaseActivity<ActivityAuthenticateBinding>() {

    companion object {
        /**
         * Picks the destination from the cached user: only isVerified equal to 1 opens the info
         * page, while a null user, account or flag falls through to the authenticate route.
         */
        fun toActivity(context: Context) {
            val user = UserManager.getCurrentUser()
            if (user?.account?.isVerified == 1) {
                ARouter.getInstance()
                    .build("/app/authenticate_info")
                    .navigation(context)
            } else {
                ARouter.getInstance()
                    .build("/app/setting/authenticate")
                    .navigation(context)
            }
        }
    }

    private val userInfoViewModel: UserInfoViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        binding.etCard.addTextChangedListener(textWatcher)
        binding.etName.addTextChangedListener(textWatcher)

        // Each filter returns null, which accepts every edit unchanged. Assigning the array
        // replaces any filters the field already had.
        binding.etCard.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? = null
        })
        binding.etName.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? = null
        })

        binding.btnVerify.setOnClickListener {
            // The agreement checkbox is checked before either field, so an unticked box reports
            // only the agreement toast.
            if (!binding.cbProtocol.isChecked) {
                ToastUtil.show("请阅读并同意协议")
                return@setOnClickListener
            }
            if (binding.etCard.text.isNullOrBlank()) {
                ToastUtil.showFailed("实名信息有误，请确认")
                return@setOnClickListener
            }
            if (binding.etName.text.isNullOrBlank()) {
                ToastUtil.showFailed("实名信息有误，请确认")
                return@setOnClickListener
            }
            // The card text is passed first and the name second. The lambda runs only on success;
            // failures arrive through onRequestFailed.
            userInfoViewModel.verify(binding.etCard.text.toString(), binding.etName.text.toString()) {
                ToastUtil.showSuccess("实名认证成功")

                // Both the verify info and the flag are set on the cached user so later calls to
                // toActivity route to the info page without a reload.
                UserManager.getCurrentUser()?.account?.verifyInfo = it
                UserManager.getCurrentUser()?.account?.isVerified = 1
                userViewModel.updateUserInfo()

                // Launched in lifecycleScope, so the delayed finish is cancelled if the activity
                // is destroyed first, and the success toast stays visible for one second.
                lifecycleScope.launch {
                    delay(1000)
                    finish()
                }
            }
        }

        val agreementText = SpannableStringBuilder("我已阅读并同意《实名认证协议》")
        // The span runs from the start of the bracketed title to start plus its length, so only
        // the title is tappable.
        val startIndex = agreementText.indexOf("《实名认证协议》")
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.toActivity(
                    this@AuthenticateActivity,
                    "https://www.agreement.example/agreement/auth.html",
                    "实名认证协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // Super is not called, so the default link color and underline are replaced by
                // this single color.
                ds.color = Color.parseColor("#2C3645")
            }
        }, startIndex, startIndex + "《实名认证协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the span would not receive clicks; a transparent highlight
        // hides the tap background.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.highlightColor = Color.TRANSPARENT
        binding.tvProtocol.text = agreementText
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        // Any server message containing this phrase shows the same fixed toast as the blank-field
        // checks. Other messages are shown as received.
        if (msg?.contains("实名信息有误") == true) {
            ToastUtil.showFailed("实名信息有误，请确认")
        } else {
            ToastUtil.show(msg)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard hides once per gesture. The event is still
        // passed on in every case.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // True when the touch lands outside the focused EditText
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width

            // The comparisons are strict, so a touch exactly on an edge counts as outside. For a
            // field at left 40 and width 200, x = 240 hides the keyboard.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Either field's change re-reads both fields, so the button reflects the pair, not just
        // the field that was edited.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val isCardEmpty = binding.etCard.text.isNullOrBlank()
            val isNameEmpty = binding.etName.text.isNullOrBlank()

            binding.btnVerify.isEnabled = !isCardEmpty && !isNameEmpty
        }

        override fun afterTextChanged(s: Editable?) {}
    }

}
