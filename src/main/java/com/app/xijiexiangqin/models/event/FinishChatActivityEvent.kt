/*
 * Marker event with no fields; posting it is the whole signal.
 */
package com.app.xijiexiangqin.models.event

class FinishChatActivityEvent
