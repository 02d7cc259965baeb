/*
 * Event carrying only an Int type code, read by its subscribers.
 */
package com.app.xijiexiangqin.models.event

class PhotoReviewEvent(val type: Int)
