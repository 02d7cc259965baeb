/*
 * Runs the onboarding step that asks for marital status and saves it to the love card. Options
 * come from AppConfig.marriageType with nothing appended, and the current card value is
 * preselected. Confirming calls setLoveCardData at step 11. Its callback copies the value into the
 * shared GuideViewModel, logs an analytics event and advances the flow.
 */
package com.app.xijiexiangqin.ui.fragment.guide

import android.os.Bundle
import android.text.Html
import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.databinding.FragmentGuideStep4Binding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.ui.adapter.GuideDegreeOrRevenueAdapter
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.GuideViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideStepMaritalTypeFragment : BaseFragment<FragmentGuideStep4Binding>() {
    lateinit var guideViewModel: GuideViewModel

    private val loveCardViewModel: LoveCardViewModel by viewModel()

    companion object {
        fun newInstance(): GuideStepMaritalTypeFragment {
            return GuideStepMaritalTypeFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity so all guide steps share one GuideViewModel.
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)

        // Same relationType-to-subject choice as the income step, applied on every guideData
        // update.
        guideViewModel.guideData.observe(this) {
            binding.tvTitle.text = Html.fromHtml("${
                when (it.relationType) {
                    4 -> "您"
                    5 -> "您朋友"
                    else -> "孩子"
                }
            }的<font color='#FF3F70'>婚姻状况</font>是？")
        }
        // ViewModelProvider returns the instance already stored for this activity and class, so
        // this reassignment yields the same object.
        guideViewModel =
            ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(
                GuideViewModel::class.java
            )

        val curMaritalType = UserManager.currentUser?.account?.loveCard?.marriageType

        val list = AppConfig.config?.marriageType?.toMutableList()

        val adapter = GuideDegreeOrRevenueAdapter(
            list,
            curMaritalType,
        ) {
            // Any value other than -1 enables confirm.
            binding.btnConfirm.isEnabled = it != -1
            // 回调 -99 时直接提交
            if (it == -99) {
                binding.btnConfirm.performClick()
            }
        }
        // Set after the adapter is built; a null or 0 current marriage type leaves confirm
        // disabled.
        binding.btnConfirm.isEnabled = curMaritalType != null && curMaritalType != 0
        binding.rvDegree.adapter = adapter


        guideViewModel.guideData.observe(this) {
        }

        binding.btnConfirm.setOnClickListener {
            val item = adapter.selectItem
            if (item == null) {
                ToastUtil.show("请选择选婚姻状况")
                return@setOnClickListener
            }

            // A -99 item maps to a null key and value, so no marriage_type field is written.
            loveCardViewModel.setLoveCardData(
                key = if (item.value == -99) null else "marriage_type",
                value = if (item.value == -99) null else item.value,
                step = 11
            ) {
                // The !! assertion requires a non-null item value; a -99 item passes -99 here.
                guideViewModel.setMarriageType(item.value!!)

                MobclickAgent.onEvent(
                    requireContext(),
                    "yd_hyzk"
                )

                guideViewModel.nextStep()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops every observer this fragment registered on guideData, but only when guideData
        // still has active observers.
        if (guideViewModel.guideData.hasActiveObservers())
            guideViewModel.guideData.removeObservers(this)
    }
}
