/*
 * Presents an exact-search form for partner criteria: a height range, a birth-year range and six
 * multi-select option grids for degree, income, house, car, marriage and children. initView wires
 * every control, observes the view model's saved search info and then requests it. Each emission
 * overwrites the working ranges and selection lists and rebuilds the grids through the init
 * functions, with the current user's love card or a fixed default filling gaps. Search validates
 * the ranges, sends every criterion through the view model, then opens the results route or
 * returns RESULT_OK.
 */
package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivitySearchBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.ExactSearchInfoBean
import com.app.xijiexiangqin.ui.adapter.SearchItemAdapter
import com.app.xijiexiangqin.ui.dialog.AgeSelectDialog
import com.app.xijiexiangqin.ui.dialog.HeightSelectDialog
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.view.GridSpacingItemDecoration
import com.app.xijiexiangqin.viewmodel.SearchViewModel
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import me.jessyan.autosize.utils.AutoSizeUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

@Route(path = RoutePath.Search)
class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    /**
     * Plain Java field; initView overwrites it from the "type" intent extra (default 0). Only 0
     * makes a completed save open the results screen; any other value just finishes with
     * RESULT_OK.
     */
    @JvmField
    var type: Int = 0

    private val viewModel: SearchViewModel by viewModel()

    /**
     * Selected option ids, one list per category here and below. Each instance is both handed to
     * its grid's SearchItemAdapter and joined into the request on search, so the request carries
     * whatever the list holds at click time.
     */
    private val degreeType by lazy {
        mutableListOf<Int>()
    }

    private val incomeType by lazy {
        mutableListOf<Int>()
    }
    private val houseType by lazy {
        mutableListOf<Int>()
    }
    private val carType by lazy {
        mutableListOf<Int>()
    }
    private val marriageType by lazy {
        mutableListOf<Int>()
    }
    private val childType by lazy {
        mutableListOf<Int>()
    }

    /**
     * Latest emission of the saved search info, stored even when it is null.
     */
    private var searchInfoBean: ExactSearchInfoBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        binding.btnSearch.setOnClickListener {
            ARouter.getInstance().build("/app/search/result").navigation(this)
            MobclickAgent.onEvent(this, "search_cz")
        }
        // Switches the title and header background at the two ends of the app bar's collapse.
        binding.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Cached from the first callback; stays -1 if the layout is null.
            var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout?.totalScrollRange ?: -1
                }
                // An offset of 0 means fully expanded, so the title hides and the top image
                // returns.
                if (verticalOffset == 0) {
                    binding.tvTitle.visibility = View.GONE
                    binding.ivBg.setBackgroundResource(R.mipmap.img_search_top_bg)
                } else if (scrollRange + verticalOffset == 0) {
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.ivBg.setBackgroundResource(R.drawable.bg_search_result_scroll)
                } else {
                    val percentage = (abs(verticalOffset).toFloat()) / scrollRange * 255
                    percentage.toInt().coerceIn(0, 255)
                }
            }
        })

        // Fallback for both height bounds: "160" when the love card's gender code is 1, otherwise
        // "175".
        val defaultHeight = if (UserManager.currentUser?.account?.loveCard?.gender == 1) {
            "160"
        } else {
            "175"
        }

        // These four bounds are mutable locals captured by the observer, both dialogs and the
        // search handler, so the last writer wins: love card or default first, then saved info,
        // then the user's dialog choice.
        var heightStart = if (!UserManager.currentUser?.account?.loveCard?.demandStartHeight.isNullOrEmpty()) {
            UserManager.currentUser?.account?.loveCard?.demandStartHeight
        } else {
            defaultHeight
        }
        var heightEnd = if (!UserManager.currentUser?.account?.loveCard?.demandEndHeight.isNullOrEmpty()) {
            UserManager.currentUser?.account?.loveCard?.demandEndHeight
        } else {
            defaultHeight
        }

        // First segment of the birthday split on "-", e.g. "1995-03-12" gives "1995". It is null
        // without a birthday, which can leave the age bounds null until saved info or the dialog
        // sets them.
        val defaultBirthYear = UserManager.currentUser?.account?.loveCard?.birthday?.split("-")?.get(0)

        var ageStart = if (!UserManager.currentUser?.account?.loveCard?.demandStartBirth.isNullOrEmpty()) {
            UserManager.currentUser?.account?.loveCard?.demandStartBirth
        } else {
            defaultBirthYear
        }
        var ageEnd = if (!UserManager.currentUser?.account?.loveCard?.demandEndBirth.isNullOrEmpty()) {
            UserManager.currentUser?.account?.loveCard?.demandEndBirth
        } else {
            defaultBirthYear
        }

        viewModel.searchInfoLiveData.observe(this) { bean ->
            searchInfoBean = bean
            // A null emission keeps the fallback ranges and current lists, and no grid is built.
            bean ?: return@observe
            // A list is replaced only when its saved field is non-null; otherwise it keeps its
            // previous contents.
            searchInfoBean?.degreeType?.let {
                degreeType.clear()
                degreeType.addAll(it)
            }
            searchInfoBean?.incomeType?.let {
                incomeType.clear()
                incomeType.addAll(it)
            }
            searchInfoBean?.houseType?.let {
                houseType.clear()
                houseType.addAll(it)
            }
            searchInfoBean?.carType?.let {
                carType.clear()
                carType.addAll(it)
            }
            searchInfoBean?.marriageType?.let {
                marriageType.clear()
                marriageType.addAll(it)
            }
            searchInfoBean?.childType?.let {
                childType.clear()
                childType.addAll(it)
            }

            // Empty or null saved bounds are skipped one by one, so a saved start without a saved
            // end pairs with the fallback end.
            if (!bean.startHeight.isNullOrEmpty()) {
                heightStart = bean.startHeight
            }
            if (!bean.endHeight.isNullOrEmpty()) {
                heightEnd = bean.endHeight
            }
            if (!bean.startBirth.isNullOrEmpty()) {
                ageStart = bean.startBirth
            }
            if (!bean.endBirth.isNullOrEmpty()) {
                ageEnd = bean.endBirth
            }

            // A range is shown only when the saved start exists, e.g. "165" and "180" give
            // "165-180cm". Otherwise the placeholder appears even though heightStart or ageStart
            // may hold a fallback that search will still submit.
            if (!bean.startHeight.isNullOrEmpty()) {
                heightStart?.let {
                    binding.tvHeight.text = "$it-$heightEnd" + "cm"
                }
            } else {
                binding.tvHeight.text = "请选择"
            }
            if (!bean.startBirth.isNullOrEmpty()) {
                ageStart?.let {
                    binding.tvAge.text = "$it-$ageEnd" + "年"
                }
            } else {
                binding.tvAge.text = "请选择"
            }

            // Rerun on every emission; each call makes a fresh adapter over the same shared list.
            initDegree(degreeType)
            initRevenue(incomeType)
            initHouse(houseType)
            initCar(carType)
            initMarriage(marriageType)
            initChild(childType)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Requested after the observer is registered, so the result reaches it.
        viewModel.getSearchInfo()



        // The dialog opens at the current bounds; its callback updates both the captured values
        // and the label.
        binding.layoutHeight.setOnClickListener {
            HeightSelectDialog(this, heightStart, heightEnd) { start, end ->
                heightStart = start
                heightEnd = end
                binding.tvHeight.text = "$start-$end" + "cm"
            }.show()
        }

        binding.layoutAge.setOnClickListener {
            AgeSelectDialog(this, ageStart, ageEnd) { start, end ->
                ageStart = start
                ageEnd = end
                binding.tvAge.text = "$start-$end" + "年"
            }.show()
        }

        binding.btnSearch.setOnClickListener {
            // Search is blocked with a toast until a height start and an age start exist, whether
            // from saved info, the love card or a dialog.
            if (heightStart.isNullOrEmpty()) {
                ToastUtil.show("请选择身高要求")
                return@setOnClickListener
            }
            if (ageStart.isNullOrEmpty()) {
                ToastUtil.show("请选择年龄要求")
                return@setOnClickListener
            }
            // Each category is sent as comma-joined ids, e.g. [1, 3] becomes "1,3"; an empty list
            // becomes an empty string.
            val map = mutableMapOf<String, String>(
                "degree_type" to degreeType.joinToString(","),
                "income_type" to incomeType.joinToString(","),
                "marriage_type" to marriageType.joinToString(","),
                "child_type" to childType.joinToString(","),
                "house_type" to houseType.joinToString(","),
                "car_type" to carType.joinToString(",")
            )
            if (heightStart != null) {
                map["start_height"] = heightStart!!
                map["end_height"] = heightEnd!!
            }
            if (ageStart != null) {
                map["start_birth"] = ageStart!!
                map["end_birth"] = ageEnd!!
            }
            // When the view model calls back, type 0 opens the results route first, then RESULT_OK
            // is set and the activity finishes.
            viewModel.setSearchInfo(map) {
                if (type == 0) {
                    ARouter.getInstance().build("/app/search/result").navigation(this)
                }
                setResult(RESULT_OK)
                finish()
            }
        }

        // Logs the page view as an analytics event with a page attribute.
        val map = mutableMapOf<String, Any>(
            "page" to "条件页"
        )
        MobclickAgent.onEventObject(this, "search_page", map)
    }

    /**
     * Unlike the other categories, an empty degree selection is first filled from the love card's
     * demanded degree types, converted with toInt. The filled list is the shared degreeType, so
     * the fill carries into later emissions and the request.
     */
    private fun initDegree(type: MutableList<Int>) {
        if (type.isEmpty()) {
            type.addAll(UserManager.currentUser?.account?.loveCard?.demandDegreeTypes?.map {
                it.toInt()
            } ?: emptyList())
        }
        // Added only once so repeated emissions don't stack spacing; three columns, with 11dp and
        // 15dp converted to pixels.
        if (binding.rvDegree.itemDecorationCount == 0) binding.rvDegree.addItemDecoration(
            GridSpacingItemDecoration(
                3, AutoSizeUtils.dp2px(this, 11f),
                AutoSizeUtils.dp2px(this, 15f), false
            )
        )
        // Options come from the app config's exact-search section; with no config the adapter
        // receives null.
        val dataList = AppConfig.getConfig()?.exactSearch?.degreeType?.toMutableList()
        binding.rvDegree.adapter = SearchItemAdapter(dataList, type)
    }

    /**
     * Same pattern as initDegree without the love-card fallback; income, house and car grids all
     * use three columns.
     */
    private fun initRevenue(type: MutableList<Int>) {
        if (binding.rvRevenue.itemDecorationCount == 0) binding.rvRevenue.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                AutoSizeUtils.dp2px(this, 11f), AutoSizeUtils.dp2px(this, 15f),
                false
            )
        )
        val dataList = AppConfig.getConfig()?.exactSearch?.incomeType?.toMutableList()
        binding.rvRevenue.adapter = SearchItemAdapter(dataList, type)
    }

    private fun initHouse(type: MutableList<Int>) {
        if (binding.rvHouse.itemDecorationCount == 0) binding.rvHouse.addItemDecoration(
            GridSpacingItemDecoration(
                3, AutoSizeUtils.dp2px(this, 11f),
                AutoSizeUtils.dp2px(this, 15f), false
            )
        )
        val dataList = AppConfig.getConfig()?.exactSearch?.houseType?.toMutableList()
        binding.rvHouse.adapter = SearchItemAdapter(dataList, type)
    }

    private fun initCar(type: MutableList<Int>) {
        if (binding.rvCar.itemDecorationCount == 0) binding.rvCar.addItemDecoration(
            GridSpacingItemDecoration(
                3, AutoSizeUtils.dp2px(this, 11f),
                AutoSizeUtils.dp2px(this, 15f), false
            )
        )
        val dataList = AppConfig.getConfig()?.exactSearch?.carType?.toMutableList()
        binding.rvCar.adapter = SearchItemAdapter(dataList, type)
    }

    /**
     * Marriage and child grids use two columns but otherwise match the three-column builders.
     */
    private fun initMarriage(type: MutableList<Int>) {
        if (binding.rvMarriage.itemDecorationCount == 0) binding.rvMarriage.addItemDecoration(
            GridSpacingItemDecoration(
                2, AutoSizeUtils.dp2px(this, 11f), AutoSizeUtils.dp2px(this, 15f),
                false
            )
        )
        val dataList = AppConfig.getConfig()?.exactSearch?.marriageType?.toMutableList()
        binding.rvMarriage.adapter = SearchItemAdapter(dataList, type)
    }

    private fun initChild(type: MutableList<Int>) {
        if (binding.rvChild.itemDecorationCount == 0) binding.rvChild.addItemDecoration(
            GridSpacingItemDecoration(
                2, AutoSizeUtils.dp2px(this, 11f),
                AutoSizeUtils.dp2px(this, 15f), false
            )
        )
        val dataList = AppConfig.getConfig()?.exactSearch?.childType?.toMutableList()
        binding.rvChild.adapter = SearchItemAdapter(dataList, type)
    }
}
