package com.app.xijiexiangqin.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.databinding.ActivityGuideBinding
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepAgeFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepCarFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepDegreeFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepGenderFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepHouseFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepIncomeFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepMaritalTypeFragment
import com.app.xijiexiangqin.ui.fragment.guide.GuideStepMarriageTimeFragment
import com.app.xijiexiangqin.viewmodel.GuideViewModel

/**
 * The guide: one step fragment at a time, moved on by GuideViewModel.nextStep(). The order follows the
 * steps the fragments save (gender 2, age 3, degree 6, income 7, house 8, car 9, marital type 11,
 * marriage time 12). Past the last step: type 1 just closes, others go on to the success page.
 */
@Route(path = RoutePath.Guide)
class GuideActivity : BaseActivity<ActivityGuideBinding>() {
    var type = 0
    private val steps: List<() -> Fragment> = listOf(
        { GuideStepGenderFragment.newInstance() }, { GuideStepAgeFragment.newInstance() }, { GuideStepDegreeFragment.newInstance() },
        { GuideStepIncomeFragment.newInstance() }, { GuideStepHouseFragment.newInstance() }, { GuideStepCarFragment.newInstance() },
        { GuideStepMaritalTypeFragment.newInstance() }, { GuideStepMarriageTimeFragment.newInstance() }
    )

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        ViewModelProvider(this)[GuideViewModel::class.java].step.observe(this) {
            if (it < steps.size) {
                supportFragmentManager.beginTransaction().replace(binding.flContainer.id, steps[it]()).commit()
            } else {
                if (type != 1) ARouter.getInstance().build(RoutePath.GuideSuccess).navigation(this)
                finish()
            }
        }
    }
}
