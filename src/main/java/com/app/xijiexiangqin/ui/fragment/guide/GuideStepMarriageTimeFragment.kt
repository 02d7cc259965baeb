/*
 * Shows the guide step that asks when the user hopes to marry, listing options from the app config
 * with the user's saved answer preselected. The activity-scoped GuideViewModel carries progress
 * between guide steps, and LoveCardViewModel saves the answer. Picking the -99 "later" entry saves
 * and moves on at once. Any other pick waits for the confirm button, which saves hope_married_at
 * before calling nextStep.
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
import java.util.HashMap

class GuideStepMarriageTimeFragment : BaseFragment<FragmentGuideStep4Binding>() {

    lateinit var guideViewModel: GuideViewModel
    private val loveCardViewModel: LoveCardViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the host activity, so every guide fragment shares the same instance and step
        // state.
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        guideViewModel.guideData.observe(this, {
            binding.tvTitle.text = Html.fromHtml("希望<font color='#FF3F70'>何时结婚</font>？")
        })
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        val hopeMarriedAt: Int? = UserManager.getCurrentUser()?.account?.loveCard?.hopeMarriedAt
        val list = AppConfig.getConfig()?.hopeMarriedAt?.toMutableList()
        // The "fill in later" entry is added only when the host GuideActivity's type is not 1.
        if ((activity as GuideActivity).type != 1) {
            // -99 marks the "fill in later" option
            list?.add(NameValue("稍后再填", -99))
        }


        // The callback gets the selected index; a negative index disables the confirm button.
        val adapter = GuideDegreeOrRevenueAdapter(list, hopeMarriedAt) {
            binding.btnConfirm.isEnabled = it > -1
            // Choosing the -99 entry needs no confirm: it saves with a null key and value, logs
            // the event and advances.
            if (it>=0 && list!![it].value==-99){
                //埋点，选择稍后填写
                loveCardViewModel.setLoveCardData(null, null, 6){
                    val map = HashMap<String,Any?>()
                    map["button"] = "稍后"
                    MobclickAgent.onEventObject(requireContext(), "yd_hsjh",map)
                    guideViewModel.nextStep()
                }
            }

        }
        // A saved value of null or 0 counts as unanswered, so confirm starts disabled until
        // something is picked.
        binding.btnConfirm.isEnabled = !(hopeMarriedAt == null || hopeMarriedAt == 0)
        binding.rvDegree.adapter = adapter
        guideViewModel.guideData.observe(this) {
        }
        binding.btnConfirm.setOnClickListener {
            val item = adapter.selectItem ?: let {
                ToastUtil.show("请选择希望何时结婚")
                return@setOnClickListener
            }
            // For -99, the key and value are both sent as null; otherwise the chosen value is sent
            // under "hope_married_at". The step advances only in the completion callback.
            loveCardViewModel.setLoveCardData(
                if (item.value == -99 ) null else "hope_married_at",
                if (item.value == -99 ) null else item.value, 12){
                guideViewModel.setHopeMarriageAt(item.value!!)
                //埋点，点击下一步
                val map = HashMap<String,Any?>()
                map["button"] = "下一步"
                MobclickAgent.onEventObject(requireContext(), "yd_hsjh",map)
                guideViewModel.nextStep()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (guideViewModel.guideData.hasActiveObservers()){
            guideViewModel.guideData.removeObservers(this)
        }
    }

    companion object {
        fun newInstance() = GuideStepMarriageTimeFragment()
    }
}
