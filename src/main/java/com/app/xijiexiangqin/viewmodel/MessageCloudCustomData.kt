package com.app.xijiexiangqin.viewmodel

/** cloudCustomData of a sent IM message: payload = the local msgId it replaces. */
class MessageCloudCustomData(val payload: String? = null)
