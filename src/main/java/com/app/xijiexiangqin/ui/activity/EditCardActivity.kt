/*
 * Draws the current user's card as tappable rows and rebuilds them whenever userData is published,
 * so every save path ends by publishing the user again. Option fields go through choose and a
 * *Callback, the age and height demands through range dialogs, and next chains the demand dialogs
 * in age, height, degree order.
 */
package com.app.xijiexiangqin.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityEditBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.NameValue
import com.app.xijiexiangqin.models.entity.UploadImgBean
import com.app.xijiexiangqin.ui.dialog.AgeSelectDialog
import com.app.xijiexiangqin.ui.dialog.DegreeSelectDialog
import com.app.xijiexiangqin.ui.dialog.HeightSelectDialog
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The card's fields, one row each; a row opens its chooser and the *Callback / *Action classes save it. */
@Route(path = RoutePath.EditCard)
class EditCardActivity : BaseActivity<ActivityEditBinding>() {
    val loveCardViewModel: LoveCardViewModel by viewModel()
    /**
     * Registered as a property, so it exists before the activity starts; a cancelled pick gives a
     * null uri and does nothing.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { uploadImage(it, ::addPhoto) } }
    /**
     * Read anew on each access; it is null when the user, account or card is missing.
     */
    private val card get() = UserManager.currentUser?.account?.loveCard

    override fun initView(savedInstanceState: Bundle?) {
        userViewModel.userData.observe(this) { showCard(it?.account?.loveCard) }
        // The mine tab's "+" slot (showUpload): pick a photo, upload it and audit it as a new one.
        if (savedInstanceState == null && intent.getBooleanExtra("showUpload", false)) picker.launch("image/*")
    }

    private fun addPhoto(img: UploadImgBean?) {
        // A failed upload (null) or one without a url ends here with a toast, since return
        // ToastUtil.show(...) also leaves the function.
        val url = img?.url ?: return ToastUtil.show("图片上传失败")
        // On success, appends the server's AuditBean, or one holding only the url if it returned
        // null, to a new stOtherImages list; with no card the append is skipped.
        loveCardViewModel.auditImage(null, url, { audit ->
            card?.stOtherImages = (card?.stOtherImages.orEmpty() + (audit ?: AuditBean(url = url))).toMutableList()
            userViewModel.updateUserInfo()
        }, { ToastUtil.show("上传失败") })
    }

    /**
     * Clears and rebuilds all nine rows each time, in call order; with no config, the option rows
     * do nothing when tapped.
     */
    private fun showCard(card: LoveCard?) {
        val config = AppConfig.config
        binding.llFields.removeAllViews()
        binding.llFields.addRow("婚姻状况", AppConfig.getMaritalStatusText(card?.marriageType)) { choose(config?.marriageType, MarriageTypeCallback(this)) }
        binding.llFields.addRow("子女情况", AppConfig.getChildTypeText(card?.childType)) { choose(config?.childType, ChildTypeCallback(this)) }
        binding.llFields.addRow("期望结婚时间", AppConfig.getHopeMarriedAtText(card?.hopeMarriedAt)) { choose(config?.hopeMarriedAt, HopeMarriedAtCallback(this)) }
        binding.llFields.addRow("住房情况", AppConfig.getHouseTypeText(card?.houseType)) { choose(config?.houseType, HouseTypeCallback(this)) }
        binding.llFields.addRow("购车情况", AppConfig.getCarTypeText(card?.carType)) { choose(config?.carType, CarTypeCallback(this)) }
        // Looked up by value; for example, 2 shows the option whose value is 2, and no match shows
        // 未填写.
        binding.llFields.addRow("父母养老保险", config?.relPensionType?.find { it.value == card?.relPensionType }?.name) { choose(config?.relPensionType, RelPensionTypeCallback(this)) }
        // Shown only when the end bound is set; for example, start 1990 and end 1995 read
        // 1990-1995.
        binding.llFields.addRow("年龄要求", card?.demandEndBirth?.let { "${card.demandStartBirth}-$it" }) { editDemandBirth() }
        binding.llFields.addRow("身高要求", card?.demandEndHeight?.let { "${card.demandStartHeight}-${it}cm" }) { editDemandHeight() }
        binding.llFields.addRow("学历要求", AppConfig.getDegreesTypeText(card?.demandDegreeTypes)) { DegreeSelectDialog(this, DemandDegreeTypesCallback(this)).show() }
    }

    /**
     * The dialog opens on the saved bounds; a pick sends both bounds in one setLoveCardData map
     * with DemandBirthSaveAction.
     */
    private fun editDemandBirth() = AgeSelectDialog(this, card?.demandStartBirth, card?.demandEndBirth) { start, end ->
        loveCardViewModel.setLoveCardData(mapOf("demand_start_birth" to start, "demand_end_birth" to end), null, DemandBirthSaveAction(start, end, this))
    }.show()

    private fun editDemandHeight() = HeightSelectDialog(this, card?.demandStartHeight, card?.demandEndHeight) { start, end ->
        loveCardViewModel.setLoveCardData(mapOf("demand_start_height" to start, "demand_end_height" to end), null, DemandHeightSaveAction(start, end, this))
    }.show()

    /** After a demand is saved (9 age, 10 height, 11 degree) the next missing demand is asked for. */
    fun next(step: Int) {
        val card = UserManager.currentUser?.account?.loveCard
        // Step 9 asks for height if it is missing, else for degrees if those are missing; step 10
        // asks only for degrees; steps 11 and up ask nothing. For example, next(9) with height set
        // and no degrees opens the degree dialog.
        if (step == 9 && card?.demandEndHeight.isNullOrEmpty()) editDemandHeight()
        else if (step <= 10 && card?.demandDegreeTypes.isNullOrEmpty()) DegreeSelectDialog(this, DemandDegreeTypesCallback(this)).show()
    }
}

/** A row "label：value" (or 未填写) that runs onClick when tapped. */
internal fun LinearLayout.addRow(label: String, value: String?, onClick: () -> Unit) = addView(TextView(context).apply {
    text = "$label：${value ?: "未填写"}"
    setPadding(48, 36, 48, 36)
    setOnClickListener { onClick() }
})

/** Lists the config options by name and hands the picked one's value to onPick. */
internal fun Activity.choose(options: List<NameValue>?, onPick: (Int) -> Unit) {
    // Null options mean no dialog is shown.
    val list = options ?: return
    // A null name shows as empty, and the tapped option's value is passed, or 0 if it has none;
    // tapping the second of [A=1, B=2] passes 2, not the index 1.
    AlertDialog.Builder(this).setItems(list.map { it.name.orEmpty() }.toTypedArray()) { _, i -> onPick(list[i].value ?: 0) }.show()
}
