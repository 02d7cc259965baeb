/*
 * Pages through the user's photos in a ViewPager, with clickPos following the shown page.
 * Replacing a photo picks an image, uploads it through uploadImage and hands the result to the
 * upload callback; setting the avatar skips the upload. EditCardActivity uses uploadImage too.
 */
package com.app.xijiexiangqin.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityEditPicViewerBinding
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.UploadImgBean
import com.app.xijiexiangqin.ui.adapter.EditPicViewerAdapter
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.UserInfoViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The user's photos ("audit", from "pos"): replace the shown one (upload, then EditPicUploadCallback type 0) or make it the avatar (type 1). */
@Route(path = RoutePath.EditPicViewer)
class EditPicViewerActivity : BaseActivity<ActivityEditPicViewerBinding>() {
    var picList: MutableList<AuditBean?> = mutableListOf()
    /**
     * Index of the page on screen; it is updated on each page change and read when setting the
     * avatar.
     */
    var clickPos = 0
    val loveCardViewModel: LoveCardViewModel by viewModel()
    val userInfoViewModel: UserInfoViewModel by viewModel()
    lateinit var mAdapter: EditPicViewerAdapter
    /**
     * Registered as a property, before the activity starts; a cancelled pick does nothing.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { upload(it) } }

    override fun initView(savedInstanceState: Bundle?) {
        // The list from the mine tab ends with a null "add photo" slot, which is not a photo.
        picList = intent.getParcelableArrayListExtra<AuditBean>("audit")?.filterNotNull()?.toMutableList<AuditBean?>() ?: mutableListOf()
        // pos indexes the list as sent; the dropped null slot was last, so the earlier positions
        // stay valid.
        clickPos = intent.getIntExtra("pos", 0)
        mAdapter = EditPicViewerAdapter(picList)
        binding.vpPic.adapter = mAdapter
        // Set before the listener is added, so the title is set by hand just below.
        binding.vpPic.setCurrentItem(clickPos, false)
        binding.tvTitle.text = "${clickPos + 1}/${picList.size}"
        binding.vpPic.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                clickPos = position
                binding.tvTitle.text = "${position + 1}/${picList.size}"
            }
        })
        binding.btnBack.setOnClickListener { finish() }
        // Only opens the picker; the upload and callback follow once an image comes back.
        binding.tvExchange.setOnClickListener { picker.launch("image/*") }
        // Nothing is uploaded here: the shown photo's value is wrapped as if it were an upload
        // result.
        binding.tvHome.setOnClickListener { EditPicUploadCallback(1, this)(UploadImgBean(picList[clickPos]?.value)) }
    }

    private fun upload(uri: Uri) = uploadImage(uri, EditPicUploadCallback(0, this))
}

/** Uploads a picked image (also EditCardActivity's new photo); a failed upload reaches onDone as null. */
internal fun BaseActivity<*>.uploadImage(uri: Uri, onDone: (UploadImgBean?) -> Unit) {
    // Reads the whole image into memory; when openInputStream returns null, it returns without
    // calling onDone.
    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
    // Sent as the form part file, named image.jpg with type image/jpeg, whatever the picked
    // format.
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", "image.jpg", bytes.toRequestBody("image/jpeg".toMediaType())).build()
    // Runs on the main thread in lifecycleScope; runCatching turns any Throwable, cancellation
    // included, into null, and a response whose data is null gives null too.
    lifecycleScope.launch { onDone(runCatching { RetrofitUtil.apiService.uploadImg(body).data }.getOrNull()) }
}
