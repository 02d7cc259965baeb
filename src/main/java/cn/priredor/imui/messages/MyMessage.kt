/*
 * Holds one chat message for a list that consumes IMessage and turns the message time into a
 * display label. getTimeString compares msgTime with lastTime in seconds, hides the label when
 * they are under five minutes apart, and otherwise passes milliseconds to getChatTimeString, which
 * picks a label by how far back the message lies. Equality and hashing go only by msgId, so two
 * instances with the same id count as one message.
 */
package cn.priredor.imui.messages

import cn.priredor.imui.commons.models.IMessage
import cn.priredor.imui.commons.models.IMessage.MessageStatus
import cn.priredor.imui.commons.models.IMessage.MessageType
import cn.priredor.imui.commons.models.IUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * msgTime and lastTime are in seconds, since getTimeString multiplies by 1000 before formatting,
 * and a lastTime of -1 forces the label to show. msgId defaults to the construction time in
 * milliseconds, so messages built in the same millisecond share an id unless setMsgId is called.
 */
class MyMessage(
  private val msgType: MessageType = MessageType.RECEIVE_TEXT,
  var msgState: MessageStatus = MessageStatus.RECEIVE_SUCCEED,
  private val msgText: String = "",
  private val fromUser: IUser? = null,
  val msgTime: Long = 0,
  private val customType: Int? = null,
  private val extraData: HashMap<String, String> = HashMap<String, String>(),
  var lastTime: Long = 0,
  private var msgId: String = "" + System.currentTimeMillis(),
  val clickId: Int = 0
) : IMessage {

  override fun getMsgId(): String {
    return msgId
  }

  /**
   * hashCode depends on msgId, so changing it while the message is a key in a hashed set or map
   * makes that entry unreachable.
   */
  fun setMsgId(msgId: String) {
    this.msgId = msgId
  }

  override fun getTimeString(): String? {
    // 如果时间相差小于 5 分钟，则隐藏时间戳
    if (lastTime != -1L && (msgTime - lastTime < 5 * 60 || msgTime <= 0)) {
      return null
    }
    return getChatTimeString(msgTime * 1000)
  }

  override fun getType(): Int {
    // A set customType replaces the enum ordinal as the view type.
    return customType ?: msgType.ordinal
  }

  override fun getMessageStatus(): MessageStatus {
    return msgState
  }

  override fun getText(): String {
    return msgText
  }

  override fun getMediaFilePath(): String {
    return ""
  }

  override fun getProgress(): String {
    return ""
  }

  override fun getExtras(): HashMap<String, String> {
    return extraData
  }

  override fun getDuration(): Long {
    return 0
  }

  override fun getFromUser(): IUser? {
    return fromUser
  }

  /**
   * Text, status and time are ignored; only the id decides equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as MyMessage
    return msgId == other.msgId
  }

  override fun hashCode(): Int {
    return msgId.hashCode()
  }


  /**
   * 根据传入的时间戳返回聊天列表样式的时间字符串。
   * - 5分钟内: 显示 “刚刚”
   * - 当天内: 显示 “HH:mm” (例如: 14:30)
   * - 昨天: 显示 “昨天 HH:mm” (例如: 昨天 14:30)
   * - 昨天之前一周内: 显示星期 “星期几” (例如: 星期五)
   * - 当年: 显示 “MM月dd日”
   * - 其他: 显示 “yyyy年MM月dd日”
   *
   * @param msgTime 消息的时间戳（毫秒）
   * @return 格式化后的时间字符串
   */
  fun getChatTimeString(msgTime: Long): String {
    val currentTime = System.currentTimeMillis()
    val oneMinuteMs = 60 * 1000
    val fiveMinuteMs = 5 * oneMinuteMs

    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val fullDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    val monthDayFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())
    val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    val msgCalendar = Calendar.getInstance().apply { timeInMillis = msgTime }
    val currentCalendar = Calendar.getInstance()

    // 5分钟内显示“刚刚”
    if ((currentTime - msgTime) < fiveMinuteMs) {
      return "刚刚"
    }

    // 今天
    if (currentCalendar.get(Calendar.YEAR) == msgCalendar.get(Calendar.YEAR) &&
      currentCalendar.get(Calendar.DAY_OF_YEAR) == msgCalendar.get(Calendar.DAY_OF_YEAR)
    ) {
      return timeFormat.format(msgTime)
    }
    // 昨天
    currentCalendar.add(Calendar.DAY_OF_YEAR, -1)
    if (currentCalendar.get(Calendar.YEAR) == msgCalendar.get(Calendar.YEAR) &&
      currentCalendar.get(Calendar.DAY_OF_YEAR) == msgCalendar.get(Calendar.DAY_OF_YEAR)
    ) {
      return "昨天 ${timeFormat.format(msgTime)}"
    }
    // 昨天之前一周
    currentCalendar.add(Calendar.DAY_OF_YEAR, 1)
    // The net shift is two days before now; the end of that day is the upper bound of the weekday
    // range.
    currentCalendar.add(Calendar.DAY_OF_YEAR, -2)

    val weekAgoCalendar = Calendar.getInstance()
    // Example: if today is Friday, the range runs from the start of Saturday six days ago to the
    // end of Wednesday, leaving today and yesterday to the earlier branches.
    weekAgoCalendar.add(Calendar.DAY_OF_YEAR, -6)
    // Whole days: from the start of the day six days ago to the end of the day before yesterday.
    for (field in intArrayOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)) {
      currentCalendar.set(field, currentCalendar.getActualMaximum(field))
      weekAgoCalendar.set(field, 0)
    }
    if (msgTime >= weekAgoCalendar.timeInMillis && msgTime <= currentCalendar.timeInMillis) {
      // Calendar numbers Sunday as 1, so subtracting one indexes weekDays from Sunday.
      return weekDays[msgCalendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    currentCalendar.add(Calendar.DAY_OF_YEAR, 2)

    // 当年
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    if (msgCalendar.get(Calendar.YEAR) == currentYear) {
      return monthDayFormat.format(msgTime)
    }

    // 其他
    return fullDateFormat.format(msgTime)
  }

  /**
   * 检查指定时间是否是今天
   * @param time 时间戳
   * @return true 如果是今天，否则 false
   */
  fun isToday(time: Long): Boolean {
    val msgCal = Calendar.getInstance().apply { timeInMillis = time }
    val nowCal = Calendar.getInstance()
    return msgCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
      msgCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)
  }

  /**
   * 检查指定时间是否是昨天
   * @param time 时间戳
   * @return true 如果是昨天，否则 false
   */
  fun isYesterday(time: Long): Boolean {
    val msgCal = Calendar.getInstance().apply { timeInMillis = time }
    // Subtracting one day crosses month and year boundaries, so the year check together with day
    // of year stays correct on 1 January.
    val nowCal = Calendar.getInstance().apply {
      add(Calendar.DAY_OF_YEAR, -1) // 减去一天
    }
    return msgCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
      msgCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)
  }
}
