package com.app.xijiexiangqin.models.entity

/** pay: WeChat pay parameters (a JSON object); pays: the Alipay order string. */
data class PayBean(
    var pay: Map<String, Any?>? = null,
    var pays: String? = null,
    var order: Order? = null,
)
