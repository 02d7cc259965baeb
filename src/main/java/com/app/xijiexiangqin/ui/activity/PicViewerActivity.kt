/*
 * Shows one card's extra photos in a swipeable pager, along with the card's gender, two-digit
 * birth year and job, a "current/total" counter, and previous/next buttons. It reads the "card"
 * and "pos" extras. The adapter is built from the card before the page listener is registered and
 * before the jump to pos, so that the jump can update the counter. The buttons then move one page
 * at a time within the adapter's bounds.
 */
package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityPicViewerBinding
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.ui.adapter.PicViewerAdapter
import com.gyf.immersionbar.ImmersionBar

@Route(path = RoutePath.PicViewer)
class PicViewerActivity : BaseActivity<ActivityPicViewerBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false).init()
        val pos = intent.getIntExtra("pos", 0)
        val card=intent.getParcelableExtra<LoveCard>("card")

        binding.vpPic.setPageTransformer(false, null)

        if (card!=null){
            binding.tvGender.text=when(card.gender){
                1 -> "男生"
                else -> "女生"
            }
            // Takes the part before the first dash and drops its first two characters:
            // "1995-03-02" gives "95年", and a null birthday gives just "年".
            binding.tvYear.text="${card.birthday?.split("-")?.get(0)?.drop(2) ?: ""}年"
            binding.tvJob.text=card.occupation

            if (!card.otherImages.isNullOrEmpty()){
                binding.vpPic.adapter=PicViewerAdapter(card.otherImages)
                binding.tvPos.text="1/${card.otherImages?.size}"
            } else {
                // This is the fallback when otherImages is null or empty: null values become empty
                // strings, so the list keeps one entry per element.
                val stlImg = card.stOtherImages?.map { it.value ?: "" }?.toMutableList()
                binding.vpPic.adapter=PicViewerAdapter(stlImg)
                binding.tvPos.text="1/${stlImg?.size}"
            }
        }

        binding.vpPic.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The position is zero-based, so the third of five pages shows "3/5".
                binding.tvPos.text = "${position+1}/${binding.vpPic.adapter?.count}"
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.vpPic.setCurrentItem(pos,false)

        binding.btnLast.setOnClickListener {
            if (binding.vpPic.currentItem==0) return@setOnClickListener
            binding.vpPic.setCurrentItem(binding.vpPic.currentItem-1,true)
        }

        binding.btnNext.setOnClickListener {
            if (binding.vpPic.currentItem==binding.vpPic.adapter!!.count-1) return@setOnClickListener
            binding.vpPic.setCurrentItem(binding.vpPic.currentItem+1,true)
        }
    }
}
