/*
 * Shows one editable relation row for the user's own card and rebuilds it from scratch on every
 * userData emission. The row's action passes the configured relation types to choose, together
 * with a RelationTypeSelectedCallback bound to this screen.
 */
package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityEditBinding
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Basic info: the relation type, picked from the config and saved through RelationTypeSelectedCallback. */
@Route(path = RoutePath.EditUserInfo)
class EditUserInfoActivity : BaseActivity<ActivityEditBinding>() {
    val loveCardViewModel: LoveCardViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        userViewModel.userData.observe(this) {
            // Clears the old rows first, so each emission leaves one row rather than adding
            // another per update.
            binding.llFields.removeAllViews()
            binding.llFields.addRow("关系", AppConfig.getRelationTypeText(it?.account?.loveCard?.relationType)) {
                choose(AppConfig.config?.relationType, RelationTypeSelectedCallback(this))
            }
        }
    }
}
