package com.app.xijiexiangqin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.entity.NameValue

/** Shared by GuideActivity and its step fragments: the answers so far and the current step. */
class GuideViewModel : ViewModel() {
    // Starts from the user's card: the step titles follow its relationType.
    val guideData = MutableLiveData(UserManager.getCurrentUser()?.account?.loveCard?.copy() ?: LoveCard())
    val step = MutableLiveData(0)

    private fun update(set: LoveCard.() -> Unit) {
        guideData.value = guideData.value!!.apply(set)
    }

    fun setGender(gender: Int) = update { this.gender = gender }
    fun setBirthday(year: Int) = update { birthday = year.toString() }
    fun setHopeMarriageAt(value: Int) = update { hopeMarriedAt = value }
    fun setDegree(item: NameValue) = update { degreeType = item.value }
    fun setMarriageType(value: Int) = update { marriageType = value }
    fun setHouseType(value: Int) = update { houseType = value }
    fun setCarType(value: Int) = update { carType = value }
    fun setIncome(item: NameValue) = update { incomeType = item.value }

    fun nextStep() {
        step.value = step.value!! + 1
    }
}
