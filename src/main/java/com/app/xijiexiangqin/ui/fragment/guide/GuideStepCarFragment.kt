/*
 * Shows the guide step that asks whether the user, a friend or a child has a car, and saves the
 * answer to the love card. The title wording follows guideData.relationType from the
 * activity-scoped GuideViewModel. The options come from AppConfig.carType. Unless
 * GuideActivity.type is 1, a "later" option with the sentinel value -99 is added. Picking that
 * option saves at once with a null field and moves on. Any other pick only enables confirm, and
 * confirm saves car_type and then advances the shared guide.
 */
package com.app.xijiexiangqin.ui.fragment.guide

import android.os.Bundle
import android.text.Html
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.FragmentGuideStep4Binding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.NameValue
import com.app.xijiexiangqin.ui.activity.GuideActivity
import com.app.xijiexiangqin.ui.adapter.GuideDegreeOrRevenueAdapter
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.GuideViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideStepCarFragment : BaseFragment<FragmentGuideStep4Binding>() {

    private val loveCardViewModel: LoveCardViewModel by viewModel()
    lateinit var guideViewModel: GuideViewModel

    override fun initView(savedInstanceState: Bundle?) {
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        // relationType 4 addresses the user and 5 a friend; any other value, including null,
        // addresses a child.
        guideViewModel.guideData.observe(this, {
            val name =
                when (it.relationType) {
                    4 -> {
                        "您"
                    }
                    5 -> {
                        "您朋友"
                    }
                    else -> {
                        "孩子"
                    }
                }

            binding.tvTitle.text =
                Html.fromHtml("${name}是否<font color='#FF3F70'>有车</font>？")
        })
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        val curTypeId = UserManager.currentUser?.account?.loveCard?.carType
        val carTypes = AppConfig.config?.carType?.toMutableList()
        // A saved carType of 0 counts the same as none, so confirm starts disabled for both.
        binding.btnConfirm.isEnabled = curTypeId != null && curTypeId != 0
        // The activity must be a GuideActivity, or this cast throws.
        if ((activity as GuideActivity).type != 1) {
            carTypes?.add(NameValue("稍后再填", -99))
        }
        val degreeAdapter = GuideDegreeOrRevenueAdapter(
            carTypes,
            curTypeId
        ) {
            // The callback gets the index of the selected item. A negative index disables confirm
            // and exits before carTypes is read.
            binding.btnConfirm.isEnabled = it > -1
            if (it < 0) {
                return@GuideDegreeOrRevenueAdapter
            }
            // An item whose value is null is treated as 0, which can never match the -99 sentinel.
            val value = carTypes!![it].value ?: 0
            // Picking "later" skips the confirm button: a null field and null value are sent with
            // 9, and "稍后" is logged as the button before the step advances.
            if (value == -99) {
                loveCardViewModel.setLoveCardData(null, null, 9) {
                    val map: MutableMap<String, Any> = HashMap()
                    map["button"] = "稍后"
                    MobclickAgent.onEventObject(requireContext(), "yd_c", map)
                    guideViewModel.nextStep()
                }
            }
        }
        binding.rvDegree.adapter = degreeAdapter
        guideViewModel.guideData.observe(this, Observer { })
        binding.btnConfirm.setOnClickListener {
            val checkItem = degreeAdapter.selectItem
            if (checkItem == null) {
                ToastUtil.show("请选择是否有车")
                return@setOnClickListener
            }
            // When confirm is pressed with "later" selected, the call is the same null save as the
            // skip path above.
            loveCardViewModel.setLoveCardData(
                if (checkItem.value != -99) "car_type" else null,
                if (checkItem.value != -99) checkItem.value else null,
                9
            ) {
                // The selected value, which can be -99, goes into GuideViewModel only after the
                // save succeeds.
                guideViewModel.setCarType(checkItem.value!!)

                val map: MutableMap<String, Any> = HashMap()
                map["button"] = "下一步"
                MobclickAgent.onEventObject(requireContext(), "yd_c", map)
                guideViewModel.nextStep()
            }
        }
    }

    companion object {
        fun newInstance() = GuideStepCarFragment()
    }

    /**
     * Removes every observer this fragment added to guideData, including the empty one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (guideViewModel.guideData.hasActiveObservers()) {
            guideViewModel.guideData.removeObservers(this)
        }
    }
}
