/*
 * Runs the onboarding step that asks for a monthly income and saves the answer to the user's love
 * card. Options come from AppConfig.incomeType, and the current card value is preselected. When
 * the host GuideActivity's type is not 1, a -99 entry is appended to the options. Both the adapter
 * callback and the confirm button call LoveCardViewModel.setLoveCardData. The shared
 * GuideViewModel advances the flow only from inside that call's callback.
 */
package com.app.xijiexiangqin.ui.fragment.guide

import android.os.Bundle
import android.text.Html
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

class GuideStepIncomeFragment : BaseFragment<FragmentGuideStep4Binding>() {
    /**
     * Koin-injected and scoped to this fragment; it writes the chosen field and step number to the
     * love card.
     */
    private val loveCardViewModel: LoveCardViewModel by viewModel()

    lateinit var guideViewModel: GuideViewModel

    companion object {
        fun newInstance(): GuideStepIncomeFragment {
            return GuideStepIncomeFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so every guide step shares this instance and nextStep moves the
        // host's flow.
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)

        // The title is rebuilt on each guideData change; relationType 4 and 5 pick their own
        // subjects, and any other value falls back to the third.
        guideViewModel.guideData.observe(this) {
            binding.tvTitle.text = Html.fromHtml("${
                when (it.relationType) {
                    4 -> "您"
                    5 -> "您朋友"
                    else -> "孩子"
                }
            }的<font color='#FF3F70'>月收入</font>？")
        }

        val curIncomeType = UserManager.currentUser?.account?.loveCard?.incomeType
        // A null or 0 income type counts as unset, so confirm stays disabled until something is
        // picked.
        binding.btnConfirm.isEnabled = curIncomeType != null && curIncomeType != 0

        val list = AppConfig.config?.incomeType?.toMutableList()
        // 非 type 1 时追加“稍后再填”选项（值为 -99）
        if ((activity as GuideActivity).type != 1 && list != null)
            list.add(NameValue("稍后再填", -99))

        // The callback gets a list position, and any position above -1 enables confirm. Choosing
        // the appended -99 entry saves immediately with a null key and value at step 6, then
        // advances without a confirm press.
        val adapter = GuideDegreeOrRevenueAdapter(
            list,
            curIncomeType,
        ) {
            binding.btnConfirm.isEnabled = it > -1
            if (it >= 0) {
                val item = list!![it]
                if (item.value == -99) {
                    loveCardViewModel.setLoveCardData(key = null, value = null, step = 6) {
                        val event: MutableMap<String, Any> = HashMap()
                        event["button"] = "稍后"
                        MobclickAgent.onEventObject(
                            requireContext(),
                            "yd_ysr", event
                        )

                        guideViewModel.nextStep()
                    }
                }
            }
        }
        binding.rvDegree.adapter = adapter

        // For type 1 this is the last step, so the button reads as finishing.
        if ((activity as GuideActivity).type == 1)
            binding.btnConfirm.text = "完成"

        binding.btnConfirm.setOnClickListener {
            val item = adapter.selectItem
            if (item == null) {
                ToastUtil.show("请选择收入")
                return@setOnClickListener
            }

            // The -99 entry sends a null key and value, so no income field is written. Any other
            // item must carry a non-null value because of the !! assertion.
            loveCardViewModel.setLoveCardData(
                key = if (item.value == -99) null else "income_type",
                value = if (item.value == -99) null else item.value!!,
                step = 7
            ) {
                // The income is stored, the event logged and the step advanced only inside this
                // callback, so none of them happens before setLoveCardData calls back.
                guideViewModel.setIncome(item)

                val event: MutableMap<String, Any> = HashMap()
                event["button"] = "下一步"
                MobclickAgent.onEventObject(
                    requireContext(),
                    "yd_ysr", event
                )

                guideViewModel.nextStep()
            }
        }
    }

    /**
     * Only calls super; any observers registered with this fragment as owner are left to the
     * lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
