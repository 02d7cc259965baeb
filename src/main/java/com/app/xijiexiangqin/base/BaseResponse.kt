/*
 * Server reply: status code, optional message and payload; ResponseCode names two known codes.
 */
package com.app.xijiexiangqin.base

class BaseResponse<out T>(val code: Int, val msg: String?, val data: T?) {
    enum class ResponseCode(val code: Int, val tipMsg: String) {
        SUCCESS(200, "成功"),
        COIN_NOT_ENOUGH(10008, "喜币不足，请先充值")
    }
}
