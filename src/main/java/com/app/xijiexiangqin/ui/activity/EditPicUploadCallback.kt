/*
 * Handles an image upload result. A null result only shows a failure toast. Type 0 sends the URL
 * for audit and stores the outcome in the clicked slot of the activity's picture list, while any
 * other type saves it as the avatar. Both success paths update the cached current user, then call
 * userViewModel.updateUserInfo.
 */
package com.app.xijiexiangqin.ui.activity

import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.models.entity.UploadImgBean
import com.app.xijiexiangqin.ui.adapter.EditPicViewerAdapter
import com.app.xijiexiangqin.utils.ToastUtil

class EditPicUploadCallback(private val type: Int, private val activity: EditPicViewerActivity) :
    (UploadImgBean?) -> Unit {
    override fun invoke(uploadImgBean: UploadImgBean?) {
        if (uploadImgBean == null) {
            ToastUtil.show("图片上传失败")
            return
        }
        if (type == 0) {
            val bean = activity.picList[activity.clickPos]
            // The previous entry is kept in bean so that the failure branch can put it back into
            // the clicked slot.
            activity.loveCardViewModel.auditImage(bean?.id, uploadImgBean.url!!, { audit ->
                activity.picList[activity.clickPos] = audit ?: AuditBean(url = uploadImgBean.url)
                // The pager gets a new adapter over the updated list, then returns to clickPos
                // without animation.
                activity.mAdapter = EditPicViewerAdapter(activity.picList)
                activity.binding.vpPic.adapter = activity.mAdapter
                activity.binding.vpPic.setCurrentItem(activity.clickPos, false)
                UserManager.currentUser?.account?.loveCard?.stOtherImages =
                    activity.picList.filterNotNull().toMutableList()
                activity.userViewModel.updateUserInfo()
            }, {
                ToastUtil.show("上传失败")
                activity.picList[activity.clickPos] = bean
            })
        } else {
            activity.userInfoViewModel.updateUserInfo("avatar", uploadImgBean.url!!, {
                UserManager.currentUser?.account?.avatar = uploadImgBean.url
                activity.userViewModel.updateUserInfo()
            }) { _, _ ->
                ToastUtil.show("头像上传失败")
            }
        }
    }
}
