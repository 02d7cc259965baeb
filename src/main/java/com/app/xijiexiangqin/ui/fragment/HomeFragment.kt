/*
 * Shows the app-wide home card list. It observes the shared HomeDataViewModel's list, diffs it
 * against the current rows and dispatches the changes, while a separate view model fetches the
 * data that fills that list. Row taps open the card detail by position, and collect toggles go to
 * LoveCardViewModel.
 */
package com.app.xijiexiangqin.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.app.xijiexiangqin.MyApplication
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.base.BaseFragment
import com.app.xijiexiangqin.databinding.FragmentListBinding
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.LoveCardDiffCallback
import com.app.xijiexiangqin.ui.activity.HomeViewModelProvider
import com.app.xijiexiangqin.ui.activity.NewCardDetailActivity
import com.app.xijiexiangqin.ui.adapter.PlazaAdapter
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Home tab: today's cards; a row opens the card detail (type 0) at its position. */
class HomeFragment : BaseFragment<FragmentListBinding>() {
    /**
     * Lazy, because it needs the activity the fragment is attached to.
     */
    private val homeViewModel by lazy { HomeViewModelProvider(requireActivity() as BaseActivity<*>, null)() }
    private val loveCardViewModel: LoveCardViewModel by viewModel()
    private val listData = arrayListOf<LoveCard>()
    private val adapter: PlazaAdapter by lazy {
        PlazaAdapter(listData) { card, position ->
            // The server toggles the card that the current list holds (a row may show an earlier list's); a failure puts the checkbox back.
            loveCardViewModel.collectCard(card.id ?: 0, { listData.find { it.id == card.id }?.let { it.isCollect = !it.isCollect } }, { adapter.notifyItemChanged(position) })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position -> NewCardDetailActivity.toThis(requireActivity(), position) }
        binding.rvList.adapter = adapter
        (MyApplication.application as MyApplication).getHomeDataViewModel().homeListDataLiveData.observe(this) {
            // The diff has to run before listData is replaced, because the callback compares the
            // rows still in listData with a copy of the new list.
            val diff = DiffUtil.calculateDiff(LoveCardDiffCallback(listData, it.toMutableList()))
            listData.clear()
            listData.addAll(it)
            diff.dispatchUpdatesTo(adapter)
        }
        // Each initView asks for a fresh list, and the result arrives through the observer above.
        homeViewModel.getHomeList()
    }
}
