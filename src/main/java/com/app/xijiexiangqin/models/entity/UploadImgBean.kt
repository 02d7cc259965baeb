/*
 * Holds the server's answer to an image upload, which carries the image url.
 */
package com.app.xijiexiangqin.models.entity

data class UploadImgBean(var url: String? = null)
