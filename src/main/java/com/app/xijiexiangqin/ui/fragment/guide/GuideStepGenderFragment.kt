/*
 * Lets the user pick male or female by tapping one of two cards, then saves the choice and moves
 * the guide on. The cards' colors come from two sources. The shared GuideViewModel's guideData
 * repaints them on every emission, along with the title. Each click also repaints them at once,
 * before the save finishes. The choice is saved through LoveCardViewModel under "gander". Only in
 * that save's callback is the gender stored in GuideViewModel and nextStep called. Storing it
 * there then feeds back into the observer.
 */
package com.app.xijiexiangqin.ui.fragment.guide

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.databinding.FragmentGuideStep1Binding
import com.app.xijiexiangqin.viewmodel.GuideViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideStepGenderFragment : BaseFragment<FragmentGuideStep1Binding>() {

    private val loveCardViewModel: LoveCardViewModel by viewModel()
    lateinit var guideViewModel: GuideViewModel
    override fun initView(savedInstanceState: Bundle?) {
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        // Gender 1 highlights the boy card and 0 the girl card. Any other value, such as no gender
        // yet, leaves both cards white.
        guideViewModel.guideData.observe(this) {
            binding.layoutBoy.helper.backgroundColorNormal = Color.parseColor(
                "${
                    when (it.gender) {
                        1 -> "#FFEBF2FF"
                        else -> "#FFFFFFFF"
                    }
                }"
            )
            binding.layoutGirl.helper.backgroundColorNormal = Color.parseColor(
                "${
                    when (it.gender) {
                        0 -> "#FFFFE0E9"
                        else -> "#FFFFFFFF"
                    }
                }"
            )
            binding.layoutBoy.helper.borderColorNormal = Color.parseColor(
                "${
                    when (it.gender) {
                        1 -> "#FF7AA9FF"
                        else -> "#FFFFFFFF"
                    }
                }"
            )
            binding.layoutGirl.helper.borderColorNormal = Color.parseColor(
                "${
                    when (it.gender) {
                        0 -> "#FFFF668C"
                        else -> "#FFFFFFFF"
                    }
                }"
            )
            // relationType 4 and 5 choose their own title wording, and any other value uses the
            // third.
            binding.tvTitle.text = Html.fromHtml(
                "${
                    when (it.relationType) {
                        4 -> "您"
                        5 -> "您朋友"
                        else -> "孩子"
                    }
                }的<font color='#FF3F70'>性别</font>是？"
            )
        }
        // Painting here gives feedback before the save returns. The later setGender(1) makes the
        // observer paint the same colors again.
        binding.layoutBoy.setOnClickListener {
            binding.layoutBoy.helper.backgroundColorNormal = Color.parseColor("#FFEBF2FF")
            binding.layoutGirl.helper.backgroundColorNormal = Color.parseColor("#FFFFFFFF")
            binding.layoutBoy.helper.borderColorNormal = Color.parseColor("#FF7AA9FF")
            // Color.parseColor reads six-digit "#FFFFFF" as fully opaque, so it gives the same
            // color as "#FFFFFFFF" used elsewhere.
            binding.layoutGirl.helper.borderColorNormal = Color.parseColor("#FFFFFF")
            // Gender 1 is saved, with 2 as the last argument. The guide does not advance if the
            // callback is never invoked.
            loveCardViewModel.setLoveCardData("gander", 1, 2) {
                guideViewModel.setGender(1)
                MobclickAgent.onEvent(requireContext(), "yd_xb")
                guideViewModel.nextStep()
            }
        }
        // This mirrors the boy handler with gender 0. The boy card's border is reset to white so
        // only one card stays outlined.
        binding.layoutGirl.setOnClickListener {
            binding.layoutBoy.helper.backgroundColorNormal = Color.parseColor("#FFFFFFFF")
            binding.layoutGirl.helper.backgroundColorNormal = Color.parseColor("#FFFFE0E9")
            binding.layoutGirl.helper.borderColorNormal = Color.parseColor("#FFFF668C")
            binding.layoutBoy.helper.borderColorNormal = Color.parseColor("#FFFFFF")
            loveCardViewModel.setLoveCardData("gander", 0, 2) {
                guideViewModel.setGender(0)
                MobclickAgent.onEvent(requireContext(), "yd_xb")
                guideViewModel.nextStep()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // hasActiveObservers counts active observers from any owner, while removeObservers(this)
        // drops only those registered with this fragment as owner.
        if (guideViewModel.guideData.hasActiveObservers()) {
            guideViewModel.guideData.removeObservers(this)
        }
    }

    companion object {
        fun newInstance() =
            GuideStepGenderFragment()
    }
}
