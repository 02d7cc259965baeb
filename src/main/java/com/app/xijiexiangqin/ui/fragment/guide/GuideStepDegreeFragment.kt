/*
 * Asks for the education level of the person the guide is about, using a list of options drawn
 * from the app config. The list is shown by GuideDegreeOrRevenueAdapter and pre-selected from the
 * current user's love card. Every choice is saved through LoveCardViewModel. Only after the save
 * callback runs is the activity-scoped GuideViewModel advanced with nextStep. The extra option
 * with value -99 is saved with a null key and value. When the host activity's type is not 1, that
 * option is appended and moves on as soon as it is tapped.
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

class GuideStepDegreeFragment : BaseFragment<FragmentGuideStep4Binding>() {

    private val loveCardViewModel: LoveCardViewModel by viewModel()
    lateinit var guideViewModel: GuideViewModel
    override fun initView(savedInstanceState: Bundle?) {
        // The provider is scoped to the activity, so every guide step shares this GuideViewModel
        // instance, its guideData and its step position.
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        // The title is rebuilt on each emission: relationType 4 and 5 pick their own wording, and
        // any other value falls back to the third.
        guideViewModel.guideData.observe(this) {
            binding.tvTitle.text = Html.fromHtml(
                "${
                    when (it.relationType) {
                        4 -> "您"
                        5 -> "您朋友"
                        else -> "孩子"
                    }
                }的<font color='#FF3F70'>学历</font>？"
            )
        }
        var selectValue: Int? = UserManager.getCurrentUser()?.account?.loveCard?.degreeType
        // A stored degreeType of 0 counts as no choice, so the button stays disabled just as it
        // does for null.
        binding.btnConfirm.isEnabled = selectValue != null && selectValue != 0
        // The mutable copy can be appended to without changing the config's own list; it is null
        // when the config or its degreeType is absent.
        var dataList = ((AppConfig.getConfig()?.degreeType)?.toMutableList())
        if ((activity as GuideActivity).type != 1) {
            dataList?.add(NameValue("稍后再填", -99))
        }
        var adapter = GuideDegreeOrRevenueAdapter(dataList, selectValue) {
            // The adapter reports the selected index, where any negative index means nothing is
            // selected.
            binding.btnConfirm.isEnabled = it > -1
            if (it < 0) return@GuideDegreeOrRevenueAdapter
            // Only the -99 option acts on tap. Every other value waits for the confirm button.
            when (dataList!![it].value) {
                -99 -> {
                    loveCardViewModel.setLoveCardData(null, null, 6) {
                        MobclickAgent.onEvent(requireContext(), "yd_xl")
                        guideViewModel.nextStep()
                    }
                }
            }
        }
        if((activity as GuideActivity).type == 1) {
            binding.btnConfirm.text = "完成"
        }
        binding.rvDegree.adapter = adapter
        binding.btnConfirm.setOnClickListener {
            // The adapter's current selection is read here, not the index from the callback above.
            val item = adapter.selectItem
            if (item == null) {
                ToastUtil.show("请选择学历")
                return@setOnClickListener
            }
            // For the -99 item the field name and value are both sent as null, so a skip is saved
            // the same way here as on tap. The 6 is passed in both cases.
            loveCardViewModel.setLoveCardData(
                if (item.value == -99) {
                    null
                } else {
                    "degree_type"
                },
                if (item.value == -99) {
                    null
                } else {
                    item.value
                },
                6
            ) {
                // setDegree runs for the -99 item as well, with that item itself.
                guideViewModel.setDegree(item)
                MobclickAgent.onEvent(requireContext(), "yd_xl")
                guideViewModel.nextStep()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun newInstance() = GuideStepDegreeFragment()
    }
}
