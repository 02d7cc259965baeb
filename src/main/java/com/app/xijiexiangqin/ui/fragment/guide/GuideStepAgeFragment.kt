/*
 * Shows the birth-year step of the guide and saves the chosen year. The fragment shares an
 * activity-scoped GuideViewModel with the other guide steps; the year list comes from DateUtil for
 * the current gender and is rebuilt whenever guideData changes. A year saved in the love card
 * birthday is preselected, and the confirm button is enabled only while a year is chosen. On
 * confirm, the year is saved through LoveCardViewModel, and only after that callback runs is it
 * stored in GuideViewModel and the guide advanced.
 */
package com.app.xijiexiangqin.ui.fragment.guide

import android.os.Bundle
import android.text.Html
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.databinding.FragmentGuideStep2Binding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.ui.adapter.GuideAgeAdapter
import com.app.xijiexiangqin.utils.DateUtil
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.GuideViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideStepAgeFragment :
    BaseFragment<FragmentGuideStep2Binding>() {

    private val loveCardViewModel: LoveCardViewModel by viewModel()
    lateinit var guideViewModel: GuideViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Using requireActivity() as the owner returns the same GuideViewModel instance to every
        // guide fragment in that activity.
        guideViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(GuideViewModel::class.java)
        // Falls back to gender 1 when guideData has no value yet.
        val gender = guideViewModel.guideData.value?.gender ?: 1

        var years = DateUtil.getAgeYears(gender)
        val birthday = UserManager.currentUser?.account?.loveCard?.birthday
        // The first four characters of the birthday are the year
        var curYear: Int? = if (birthday.isNullOrEmpty()) null else birthday.substring(0, 4).toInt()
        // Each year picked in the adapter replaces curYear, so the confirm click always uses the
        // latest pick.
        val yearAdapter = GuideAgeAdapter(years, birthday) { y: Int ->
            curYear = y
            binding.btnConfirm.isEnabled = curYear != null
        }
        binding.btnConfirm.isEnabled = curYear != null
        // A null value is skipped, so the current year list stays as it is.
        guideViewModel.guideData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            years = DateUtil.getAgeYears(it.gender ?: 1)
            yearAdapter.setData(years)
        })
        binding.tvSubTitle.text = Html.fromHtml("请根据真实情况填写,确认后<font color='#DB9A02'>不可修改</font>")
        binding.rvAge.adapter = yearAdapter
        binding.btnConfirm.setOnClickListener {
            if (curYear == null) {
                ToastUtil.show("请选择出生年份")
                return@setOnClickListener
            }
            // The step is recorded and the guide advances only inside the success callback, after
            // the save.
            loveCardViewModel.setLoveCardData("birthday", curYear!!, 3) {
                guideViewModel.setBirthday(curYear!!)
                MobclickAgent.onEvent(requireContext(), "yd_csnf")
                guideViewModel.nextStep()
            }
        }
    }

    companion object {
        fun newInstance() =
            GuideStepAgeFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer that this fragment registered on the shared LiveData.
        if (guideViewModel.guideData.hasActiveObservers()) {
            guideViewModel.guideData.removeObservers(this)
        }
    }
}
