/*
 * Describes a coin package; price is text, shown after ¥ on the coin page.
 */
package com.app.xijiexiangqin.models.entity

data class CoinPackageBean(var id: Int? = null, var name: String? = null, var price: String? = null)
