/*
 * Takes the picked degree ids as one comma-joined string and stores them under
 * "demand_degree_types", with DemandDegreeSaveAction as the follow-up.
 */
package com.app.xijiexiangqin.ui.activity

class DemandDegreeTypesCallback(private val editCardActivity: EditCardActivity): Function1<String, Unit> {
    override fun invoke(ids: String) {
        editCardActivity.loveCardViewModel.setLoveCardData("demand_degree_types", ids, null, true, DemandDegreeSaveAction(ids, editCardActivity))
    }
}
