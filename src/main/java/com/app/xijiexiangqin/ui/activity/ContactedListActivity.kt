/*
 * Shows the cards the user has contacted as a paged, pull-to-refresh list, and opens a chat for
 * the tapped card. The refresh and load-more listeners set currentPage and call getContactedData.
 * The contacted LiveData observer clears listData or appends to it, and onRequestFailed undoes the
 * page step of a failed load-more. The adapter renders listData directly, so each response ends
 * with notifyDataSetChanged.
 */
package com.app.xijiexiangqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.databinding.ActivityContactedBinding
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.adapter.ContactedListAdapter
import com.app.xijiexiangqin.view.GridSpacingItemDecoration
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import com.umeng.analytics.MobclickAgent
import me.jessyan.autosize.utils.AutoSizeUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/app/contacted")
class ContactedListActivity : BaseActivity<ActivityContactedBinding>() {
    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private val listData by lazy {
        arrayListOf<LoveCard>()
    }
    /**
     * The adapter is built around the same listData instance that the observer fills.
     */
    private val adapter by lazy {
        ContactedListAdapter(listData)
    }
    private var currentPage = 1
    private var pageSize = 20

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnHome.setOnClickListener {
            ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("pos", 0)
                .navigation(this)
            finish()
        }
        // The increment happens before the request, and onRequestFailed reverts it if the request
        // fails.
        binding.refreshLayout.setOnLoadMoreListener {
            currentPage++
            userInfoViewModel.getContactedData(currentPage, pageSize)
        }
        adapter.setOnItemChildClickListener { _, _, _ ->
        }
        // The row position indexes listData, which matches the adapter's rows because both use the
        // same list.
        adapter.setOnItemClickListener { _, _, position ->
            val card = listData[position]
            NewChatActivity.toActivity(this, card)
            MobclickAgent.onEvent(this, "lxg_xqk")
        }

        binding.refreshLayout.setOnRefreshListener {
            currentPage = 1
            userInfoViewModel.getContactedData(currentPage, pageSize)
        }
        // The 8 dp value goes through AutoSizeUtils to become pixels before it reaches the spacing
        // decoration.
        binding.rlvList.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                0,
                AutoSizeUtils.dp2px(this, 8f),
                false
            )
        )
        binding.rlvList.adapter = adapter

        // Page 1 responses switch between the list and the empty layout, clear the old rows and
        // end the refresh; later pages only end load-more, and rows are then appended.
        userInfoViewModel.getContactedLiveData().observe(this) {
            if (currentPage == 1) {
                if (it.isNullOrEmpty()) {
                    binding.refreshLayout.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    binding.refreshLayout.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                }
                listData.clear()
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            // Fewer rows than pageSize means no more data, so 20 rows keep load-more on and 7 rows
            // turn it off.
            binding.refreshLayout.setNoMoreData((it?.size ?: 0) < pageSize)
            listData.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // This loads the first page right after the observer is attached.
        userInfoViewModel.getContactedData(currentPage, pageSize)
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // On page 1 only the refresh indicator stops. On a later page currentPage drops back by
        // one, so the next load-more asks for the same page.
        if (currentPage == 1) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            currentPage--
            binding.refreshLayout.finishLoadMore(false)
        }
    }

}
