/*
 * Declares no properties or members, so an instance carries no data.
 */
package com.app.xijiexiangqin.models.entity

class AnnouncementBean
