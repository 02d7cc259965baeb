/*
 * Asks whether the subject owns property, listing options from the app config and preselecting the
 * house type already stored on the current user. Confirming saves the choice through the love-card
 * view model, then records it on the guide view model and advances. Choosing the -99 option saves
 * with no field, logs an analytics event and advances at once. The guide view model is scoped to
 * the activity, so the guide steps share one instance.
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
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.activity.GuideActivity
import com.app.xijiexiangqin.ui.adapter.GuideDegreeOrRevenueAdapter
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.GuideViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideStepHouseFragment : BaseFragment<FragmentGuideStep4Binding>() {

	companion object {
		fun newInstance(): GuideStepHouseFragment {
			return GuideStepHouseFragment()
		}
	}

	lateinit var guideViewModel: GuideViewModel

	private val loveCardViewModel: LoveCardViewModel by viewModel()
	override fun initView(savedInstanceState: Bundle?) {
		guideViewModel = defaultViewModelProviderFactory.let { ViewModelProvider(requireActivity(), it).get(GuideViewModel::class.java) }
		val titleObserver = Observer<LoveCard> {

			// The subject word depends on relationType: 4 and 5 have their own wording, and any
			// other value falls back to the child form.
			binding.tvTitle.text = Html.fromHtml(
					"${when (it.relationType) {
						4 -> "您"
						5 -> "您朋友"
						else -> "孩子"
					}}" +
					"是否<font color='#FF3F70'>有房产</font>？")
		}
		guideViewModel.guideData.observe(this, titleObserver)
		guideViewModel = defaultViewModelProviderFactory.let { ViewModelProvider(requireActivity(), it).get(GuideViewModel::class.java) }


		val curHouseType =
				UserManager.getCurrentUser()?.account?.loveCard?.houseType
		// Confirm starts enabled only when a stored house type exists, and 0 counts as unset.
		binding.btnConfirm.isEnabled = curHouseType != null && curHouseType != 0

		val houseType = AppConfig.config?.houseType?.toMutableList()

		// -99 marks the "fill in later" option
		if ((activity as GuideActivity).type != 1 && houseType != null)
			houseType.add(NameValue("稍后再填", -99))

		val adapter = GuideDegreeOrRevenueAdapter(houseType, curHouseType) {
			// The callback gets the selected index, and a negative index disables confirm.
			binding.btnConfirm.isEnabled = it > -1
			if (it >= 0) {
				if (houseType!![it].value == -99) {
					// The null field and value store nothing, and the step advances only in the
					// completion callback.
					loveCardViewModel.setLoveCardData(
							null,
							null,
							6
					) {
						val hashMap = HashMap<String, Any>()
						hashMap["button"] = "稍后"
						MobclickAgent.onEventObject(requireContext(), "yd_f", hashMap)
						guideViewModel.nextStep()
					}
				}
			}
		}
		binding.rvDegree.adapter = adapter
		guideViewModel.guideData.observe(this) { }
		binding.btnConfirm.setOnClickListener {
			val selectItem = adapter.selectItem
			if (selectItem == null) {
				ToastUtil.show("请选择是否有房产")
				return@setOnClickListener
			} else {
				loveCardViewModel.setLoveCardData(
						if (selectItem.value == -99) null else "house_type",
						if (selectItem.value == -99) null else selectItem.value,
						8
				) {
					guideViewModel.setHouseType(selectItem.value!!)
					val hashMap = HashMap<String, Any>()
					hashMap["button"] = "下一步"
					MobclickAgent.onEventObject(requireContext(), "yd_f", hashMap)
					guideViewModel.nextStep()
				}

			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Drops observers this fragment registered on the shared LiveData, since the
		// activity-scoped view model outlives the fragment.
		if (guideViewModel.guideData.hasActiveObservers())
			guideViewModel.guideData.removeObservers(this)
	}
}
