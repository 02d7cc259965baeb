package com.app.xijiexiangqin.models.entity

/** result 1 = paid. */
class PayResultEvent(val result: Int)
