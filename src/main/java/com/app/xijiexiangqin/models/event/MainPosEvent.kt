/*
 * Event whose only payload is pos, an Int position.
 */
package com.app.xijiexiangqin.models.event

class MainPosEvent(val pos: Int)
