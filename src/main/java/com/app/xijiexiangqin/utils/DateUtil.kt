/*
 * Date helpers for birth-year lists, a next-day time-of-day timestamp, weekday and same-day tests,
 * week-sized calendar windows, and relative labels for chat, search and card times. Most methods
 * read the current clock and default time zone on each call, so their results shift across
 * midnight and between devices. The two getChatTimeString overloads rank a time through a fixed
 * ladder (just now, today, yesterday, recent weekday, this year, older) and rely on wholeDays to
 * turn day offsets into whole-day bounds. isToday and isYesterday back the search and card labels.
 */
package com.app.xijiexiangqin.utils

import com.app.xijiexiangqin.models.entity.AgeYearsBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * Describe: 日期相关工具
 */
object DateUtil {

    /**
     * 获取年龄组
     */
    fun getAgeYears(gender: Int): ArrayList<AgeYearsBean> {

        val distanceYear = 20

        val now = Date().year + 1900          //当前年份

        // The youngest birth year is 20 years back, or 22 when gender is 1, and the oldest is 44
        // years back, so with gender 1 the years run from now-44 through now-22, which is 23
        // years.
        val startYear = now - (if (gender == 1) distanceYear + 2 else distanceYear)              // 距离性别当前年份差，20或22岁

        var fistYear = now - 44                   //第一年年份

        //按照十年进行分组存放
        val timeSection: LinkedHashMap<String, MutableList<Int>> = LinkedHashMap()

        //遍历整个年份
        for (year in fistYear..startYear) {

            //计算十年分组
            val section = "${year / 10 * 10}"

            //生成组
            if (!timeSection.containsKey(section)) timeSection[section] = mutableListOf()

            // Integer division drops the last digit, so 1987/10*10 gives key "1980". The
            // containsKey check above has just created the list, so run always executes.
            timeSection[section]?.run {
                this.add(year)
            }

        }

        val dataYear: MutableList<AgeYearsBean> = mutableListOf()

        // The loop added years in ascending order, so each decade's list is re-sorted newest first
        // here.
        timeSection.forEach { map ->

            map.value.sortByDescending { it }

        }

        // Keys are compared as numbers in descending order, so "2000" comes before "1990". The
        // result has one AgeYearsBean per decade, newest decade first, each holding its years
        // newest first.
        timeSection.toSortedMap(Comparator { y1, y2 -> y2.toInt().compareTo(y1.toInt()) }).forEach { map ->

            dataYear.add(AgeYearsBean(map.key, map.value))

        }

        // mutableListOf yields an ArrayList on the JVM, which is what lets this cast succeed.
        return dataYear as ArrayList<AgeYearsBean>
    }


    /**
     * 获取年份列表
     */
    fun getAgeYearArray(gender: Int): ArrayList<String> {

        val distanceYear = 20

        val now = Date().year + 1900          //当前年份

        val startYear = now - (if (gender == 1) distanceYear + 2 else distanceYear)              // 距离性别当前年份差，20或22岁

        // The loop starts one year after fistYear. The list therefore holds now-45 through now-22
        // for gender 1 (24 strings) or through now-20 otherwise (26 strings), oldest first.
        val fistYear = now - 46                   //第一年年份的前一年

        val dataYear: MutableList<String> = mutableListOf()

        //遍历整个年份
        for (year in fistYear + 1..startYear) {

            dataYear.add("$year")
        }

        return dataYear as ArrayList<String>
    }


    /**
     * Returns epoch millis for tomorrow at the given "H:mm" local time, with seconds and millis
     * zeroed. Input with fewer than two colon parts, including an empty string (which splits into
     * one empty part), falls back to 05:00. A non-numeric hour or minute falls back to 5 or 0 on
     * its own, and parts after the second are ignored. For example, "7:30" gives tomorrow at
     * 07:30:00.000.
     */
    fun getTomorrowMorningTimestamp(time: String): Long {
        val parts = time.split(":")

        val hourMinute = if (parts.isEmpty() || parts.size < 2) {
            "05:00".split(":")
        } else {
            parts
        }

        return Calendar.getInstance().apply {
            // The date is advanced before the time fields are set. Out-of-range values such as
            // hour 25 are not rejected; the default lenient Calendar rolls them into the following
            // day.
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, hourMinute[0].toIntOrNull() ?: 5)
            set(Calendar.MINUTE, hourMinute[1].toIntOrNull() ?: 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Keeps the current clock time but moves one calendar day earlier; add rolls across month and
     * year ends.
     */
    fun getLastDayCalendar(): Calendar {
        val cal = Calendar.getInstance() /*add方法中的第二个参数设置为-1时，日期向前推一天*/
        cal.add(Calendar.DATE, -1)
        return cal
    }

    /**
     * 将数字日,转换为星期几
     */
    fun getWeekFormCalendar(date: Calendar): String {
        var week = "日"
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives 0 for Sunday, which
        // matches no branch and keeps the default 日.
        when (date.get(Calendar.DAY_OF_WEEK) - 1) {
            1 -> week = "一"
            2 -> week = "二"
            3 -> week = "三"
            4 -> week = "四"
            5 -> week = "五"
            6 -> week = "六"
        }
        return week
    }

    /**
     * 判断两个日历是否为同一天
     */
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        // Time of day is ignored. Each calendar's fields are read in its own time zone, so whether
        // two instants match depends on the zones set on them.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(
            Calendar.MONTH
        ) && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    fun getSevenDaysBeforeCalendar(pos: Int): Array<Calendar?> {
        val days = arrayOfNulls<Calendar>(7)
        repeat(days.size) {
            days[it] = Calendar.getInstance()
        }
        for ((index, i) in (1..7).withIndex()) {
            val nowCalendar = Calendar.getInstance()
            // Index 0 is now minus pos*7+1 days and index 6 is now minus pos*7+7 days, each
            // keeping the current clock time. For pos 0 that covers 1 to 7 days ago; for pos 1 it
            // covers 8 to 14 days ago.
            nowCalendar.add(Calendar.DATE, -(pos * 7 + i))
            days[index] = nowCalendar
        }
        // Reversing puts the oldest day at index 0 and the newest (yesterday, for pos 0) at index
        // 6.
        days.reverse()
        return days
    }

    /** Widens [start] to 00:00 of its day and [end] to the last millisecond of its day. */
    private fun wholeDays(start: Calendar, end: Calendar) {
        // getActualMaximum yields 23, 59, 59 and 999, so end lands on the last millisecond of its
        // day. The date fields of both calendars are left unchanged.
        for (f in intArrayOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)) {
            end.set(f, end.getActualMaximum(f))
            start.set(f, 0)
        }
    }

    /**
     * Labels an epoch-millis time relative to now. Under five minutes ago, or any future time,
     * gives "刚刚"; the same day gives "HH:mm"; yesterday gives "昨天 HH:mm"; two to six calendar days
     * ago gives the weekday name; anything older gives month and day in the current year, or the
     * full date otherwise.
     */
    fun getChatTimeString(msgTime: Long): String {
        val nowTime = System.currentTimeMillis()
        val sdf1 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val sdf2 = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val sdf3 = SimpleDateFormat("MM月dd日", Locale.getDefault())
        val weekDay = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val msgC = Calendar.getInstance()
        msgC.timeInMillis = msgTime
        val nowC = Calendar.getInstance()
        //以防手机时间出现问题，导致时间差为负数
        if (nowTime - msgTime < 5 * 60 * 1000) {
            return "刚刚"
        }
        // Comparing the year together with DAY_OF_YEAR tests calendar days, not a 24-hour span, so
        // at 00:30 a message from 23:50 counts as yesterday.
        if (nowC.get(Calendar.YEAR) == msgC.get(Calendar.YEAR) && nowC.get(Calendar.DAY_OF_YEAR) == msgC.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            return sdf1.format(msgTime)
        }
        // Moving back one day also crosses a year boundary correctly, because year and DAY_OF_YEAR
        // change together.
        nowC.add(Calendar.DAY_OF_YEAR, -1)
        if (nowC.get(Calendar.YEAR) == msgC.get(Calendar.YEAR) && nowC.get(Calendar.DAY_OF_YEAR) == msgC.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            return "昨天 " + sdf1.format(msgTime)
        }
        // The net shift of -1 from yesterday leaves nowC on the day before yesterday, the newest
        // day of the weekday window.
        nowC.add(Calendar.DAY_OF_YEAR, 1)
        nowC.add(Calendar.DAY_OF_YEAR, -2)
        val cl = Calendar.getInstance()
        cl.add(Calendar.DAY_OF_YEAR, -6)    //六天前的日期
        wholeDays(cl, nowC) // 按自然日比较：六天前 00:00 至前天 23:59:59.999
        if (msgTime >= cl.timeInMillis && msgTime <= nowC.timeInMillis) {
            // DAY_OF_WEEK 1..7 minus 1 indexes weekDay starting from 星期日.
            return weekDay[msgC.get(Calendar.DAY_OF_WEEK) - 1]
        }
        nowC.add(Calendar.DAY_OF_YEAR, 2)
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        return if (msgC.get(Calendar.YEAR) == nowYear) {
            sdf3.format(msgTime)
        } else {
            sdf2.format(msgTime)
        }
    }

    /**
     * Follows the same ladder as the Long overload, for a "yyyy-MM-dd HH:mm:ss" string read in the
     * default zone. Empty input gives "", and the month-day outputs drop the month's leading zero
     * (M rather than MM).
     */
    fun getChatTimeString(time: String): String {
        if (time.isEmpty()) return ""
        val sdfDeffulte = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val nowTime = System.currentTimeMillis()
        val sdf1 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val sdf2 = SimpleDateFormat("yyyy年M月dd日", Locale.getDefault())
        val sdf3 = SimpleDateFormat("M月dd日", Locale.getDefault())
        val weekDay = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

        val date = sdfDeffulte.parse(time) ?: return "刚刚"
        val msgTime = date.time

        val msgC = Calendar.getInstance()
        msgC.timeInMillis = msgTime
        val nowC = Calendar.getInstance()
        //以防手机时间出现问题，导致时间差为负数
        if (nowTime - msgTime < 5 * 60 * 1000) {
            return "刚刚"
        }
        if (nowC.get(Calendar.YEAR) == msgC.get(Calendar.YEAR) && nowC.get(Calendar.DAY_OF_YEAR) == msgC.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            return sdf1.format(msgTime)
        }
        nowC.add(Calendar.DAY_OF_YEAR, -1)
        if (nowC.get(Calendar.YEAR) == msgC.get(Calendar.YEAR) && nowC.get(Calendar.DAY_OF_YEAR) == msgC.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            return "昨天 " + sdf1.format(msgTime)
        }
        nowC.add(Calendar.DAY_OF_YEAR, 1)
        nowC.add(Calendar.DAY_OF_YEAR, -2)
        val cl = Calendar.getInstance()
        cl.add(Calendar.DAY_OF_YEAR, -6)    //六天前的日期
        wholeDays(cl, nowC) // 按自然日比较：六天前 00:00 至前天 23:59:59.999
        if (msgTime >= cl.timeInMillis && msgTime <= nowC.timeInMillis) {
            return weekDay[msgC.get(Calendar.DAY_OF_WEEK) - 1]
        }
        nowC.add(Calendar.DAY_OF_YEAR, 2)
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        return if (msgC.get(Calendar.YEAR) == nowYear) {
            sdf3.format(msgTime)
        } else {
            sdf2.format(msgTime)
        }
    }

    /**
     * Chinese characters in these patterns are not pattern letters, so SimpleDateFormat copies
     * them literally. Times older than yesterday show month and day without a year.
     */
    fun getSearchUpdateTime(time: Long): String {
        return if (isToday(time)) {
            val sdf = SimpleDateFormat("今天HH点mm分")
            sdf.format(time)
        } else if (isYesterday(time)) {
            val sdf = SimpleDateFormat("昨天HH点mm分")
            sdf.format(time)
        } else {
            SimpleDateFormat("MM月dd日HH点mm分").format(time)
        }
    }

    /**
     * Shows "刚刚" for today, "昨天" for yesterday and "MM-dd" otherwise. Any exception, including
     * unparsable text, also yields "刚刚".
     */
    fun getCardReleaseTimeString(time: String): String {
        val sdf = SimpleDateFormat("MM-dd")
        val sdfDefulte = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date = sdfDefulte.parse(time) ?: return "刚刚"
            val msgTime = date.time
            return if (isToday(msgTime)) {
                "刚刚"
            } else if (isYesterday(msgTime)) {
                "昨天"
            } else {
                sdf.format(date)
            }
        } catch (e: Exception) {
            return "刚刚"
        }
    }

    /**
     * True when the time falls on the current calendar day in the default zone, judged by year and
     * DAY_OF_YEAR rather than by a 24-hour span.
     */
    fun isToday(time: Long): Boolean {
        val mtCalendar = Calendar.getInstance()
        mtCalendar.setTimeInMillis(time)
        val nowCalendar = Calendar.getInstance()
        return mtCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && mtCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(
            Calendar.DAY_OF_YEAR
        )
    }

    fun isYesterday(time: Long): Boolean {
        val mtCalendar = Calendar.getInstance()
        mtCalendar.setTimeInMillis(time)
        val nowCalendar = Calendar.getInstance()
        //将日期设置成昨天，再进行比对
        nowCalendar.add(Calendar.DAY_OF_YEAR, -1)
        // add carries across month and year ends, so on 1 January this matches 31 December of the
        // previous year.
        return mtCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && mtCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(
            Calendar.DAY_OF_YEAR
        )
    }

    /**
     * 判断是否处于时间范围内
     */
    fun isWithinOneDay(timeString: String): Boolean {
        // The window runs from 07:00 on the target's calendar day to 07:00 the next day, with the
        // end excluded, and is tested against now. A target of 23:10 and a target of 06:00 both
        // use 07:00 of their own day as the start. Parse failures are caught and leave false.
        var isInRange = false
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val targetDate = formatter.parse(timeString) ?: return false

            val currentTime = Calendar.getInstance().time

            val calendar = Calendar.getInstance()
            calendar.time = targetDate

            calendar.set(Calendar.HOUR_OF_DAY, 7)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val startTime = calendar.time

            // Adding one DATE keeps the wall-clock 07:00, so the window is 24 hours long except
            // across a daylight-saving change.
            calendar.add(Calendar.DATE, 1)
            val endTime = calendar.time

            if (currentTime >= startTime && currentTime < endTime) {
                isInRange = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isInRange
    }
}
