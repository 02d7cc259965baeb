/*
 * Robolectric tests for real-name verification, the pre-guide and guide flows, card and user-info
 * editing, and the two picture viewers, all run against the TestSupport backend. The local login
 * also loads AppConfig.config, because the option labels and values that tests assert come from
 * that config. Screens are opened through open or openNext. After a UI action, server() reads the
 * account back through the API to prove the change was saved, not only shown. Clicks and later()
 * drain the main looper, so delayed work such as the one-second close runs on a controlled clock.
 */
package com.app.xijiexiangqin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.xijiexiangqin.api.RetrofitUtil
import com.app.xijiexiangqin.constant.AppConfig
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.AuditBean
import com.app.xijiexiangqin.ui.activity.*
import com.app.xijiexiangqin.ui.fragment.guide.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before fun setUp() { TestSupport.start() }
    @After fun tearDown() = TestSupport.stop()

    /**
     * Sets AppConfig.config only after logging in, so screens that read option lists find them.
     */
    private fun login(phone: String) {
        TestSupport.login(phone)
        AppConfig.config = runBlocking { RetrofitUtil.apiService.getConfig(null).data }
    }

    /**
     * Blocks on the account request; a response without data fails the test at the !! operator.
     */
    private fun server() = runBlocking { RetrofitUtil.apiService.getAccountInfo().data!! }

    /**
     * Advances the paused main looper by ms, running each task due in that span, such as delayed
     * finishes and animations.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Idles after the click so work the click posted has run before the next assertion.
     */
    private fun click(v: View) { v.performClick(); idle() }

    // ---------------------------------------------------------------- real-name verification and ID check

    @Test fun authenticateVerifiesTheUserAndClosesAfterOneSecond() {
        // An unverified account fills in a name and an 18-character ID, checks the agreement and
        // is verified.
        login("13800000003")
        AuthenticateActivity.toActivity(app)
        val a = openNext(AuthenticateActivity::class.java)
        a.binding.etName.setText("林小")
        a.binding.etCard.setText("110101199003071234")
        // The button is already enabled when both fields are filled, even before the agreement is
        // checked.
        assertTrue(a.binding.btnVerify.isEnabled)
        a.binding.cbProtocol.isChecked = true
        click(a.binding.btnVerify)
        until { UserManager.currentUser?.account?.isVerified == 1 }
        assertEquals("实名认证成功", toast())
        // The success toast shows at once, but the activity finishes only after the one-second
        // delay.
        assertFalse(a.isFinishing)
        later(1000)
        assertTrue(a.isFinishing)
        assertEquals(1, server().isVerified)
    }

    /**
     * Checks the order of validation: the agreement first, then the fields locally, then the
     * server's rejection.
     */
    @Test fun authenticateChecksTheAgreementFirstThenTheFieldsAndMapsTheServerMessage() {
        login("13800000003")
        val a = open(RoutePath.Authenticate, AuthenticateActivity::class.java)
        click(a.binding.btnVerify)
        assertEquals("请阅读并同意协议", toast())
        a.binding.cbProtocol.isChecked = true
        a.binding.etName.setText("林小")
        click(a.binding.btnVerify)
        // With only a name, the local check gives the error text before any request.
        assertEquals("实名信息有误，请确认", toast())
        a.binding.etCard.setText("12345")
        val shown = ShadowToast.shownToastCount()
        click(a.binding.btnVerify)
        // The server's error maps to the same text as the local one, so the test waits for the
        // toast count to grow instead of comparing text.
        until { ShadowToast.shownToastCount() > shown }
        assertEquals("实名信息有误，请确认", toast())
        later(1000)
        assertFalse(a.isFinishing)
        // A failed attempt must leave the activity open and the account unverified on the server.
        assertEquals(0, server().isVerified)
    }

    @Test fun hiAuthenticateFiltersTheInputAndNeedsAnEighteenCharacterId() {
        login("13800000003")
        // The Hi variant filters what is typed instead of rejecting it afterwards.
        val a = open(RoutePath.HiAuthenticate, HiAuthenticateActivity::class.java)
        a.binding.etName.setText("Tom林·小1")
        // The name filter drops the Latin letters and the digit, so "Tom林·小1" becomes "林·小" and
        // keeps the middle dot.
        assertEquals("林·小", a.binding.etName.text.toString())
        a.binding.etCard.setText("1101a01199003 07123")
        // The ID filter drops the letter and the space, leaving the 17 characters
        // "11010119900307123".
        assertEquals("11010119900307123", a.binding.etCard.text.toString())
        click(a.binding.btnConfirm)
        assertEquals("实名信息有误，请确认", toast())
        // Appending "x" gives 18 characters and is kept by the filter, which is enough to pass the
        // check.
        a.binding.etCard.append("x")
        click(a.binding.btnConfirm)
        until { UserManager.currentUser?.account?.isVerified == 1 }
        later(1000)
        assertTrue(a.isFinishing)
        assertEquals(1, server().isVerified)
    }

    // ---------------------------------------------------------------- pre-guide and guide

    @Test fun perGuideFadesItsItemsInSwallowsBackAndStartsTheGuide() {
        // The pre-guide shows its three items and the start button one after another.
        login("13800000003")
        val a = open(RoutePath.PerGuide, PerGuideActivity::class.java)
        val b = a.binding
        // Counts how many of the four views are currently visible.
        val shown = { listOf(b.layoutItem1, b.layoutItem2, b.layoutItem3, b.btnStart).count { it.visibility == View.VISIBLE } }
        assertEquals(0, shown())
        // After three seconds all four are visible, and the start button still holds an alpha
        // animation.
        later(3000)
        assertEquals(4, shown())
        assertTrue(b.btnStart.animation is AlphaAnimation)
        // Back is consumed, so the activity stays open.
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        click(b.btnStart)
        assertTrue(a.isFinishing)
        assertEquals(GuideActivity::class.java.name, next()?.component?.className)
    }

    /**
     * The current guide step is the last fragment added.
     */
    private fun GuideActivity.step() = supportFragmentManager.fragments.last()
    /**
     * Scrolls each position into view before reading it, since only bound positions have a view
     * holder.
     */
    private fun RecyclerView.labels() = (0 until adapter!!.itemCount).map { i ->
        scrollToPosition(i); idle()
        (findViewHolderForAdapterPosition(i)!!.itemView as TextView).text.toString()
    }
    /**
     * The label has to be one of the labels() values.
     */
    private fun RecyclerView.pick(label: String) {
        val i = labels().indexOf(label)
        scrollToPosition(i); idle()
        click(findViewHolderForAdapterPosition(i)!!.itemView)
    }
    /**
     * Polls until the current step is an instance of cls.
     */
    private fun GuideActivity.waitStep(cls: Class<*>) = until { cls.isInstance(step()) }
    /**
     * Looks the id up in the current last fragment's view, since each step has its own layout.
     */
    private fun FragmentActivity.view(id: Int): View = supportFragmentManager.fragments.last().requireView().findViewById(id)

    /**
     * The default guide: gender and age are required, later steps offer a skip entry, and each
     * answer is saved.
     */
    @Test fun guideSavesEachStepOffersSkipEntriesAndCloses() {
        login("13800000003")
        val g = open(RoutePath.Guide, GuideActivity::class.java)
        g.waitStep(GuideStepGenderFragment::class.java)
        click(g.view(R.id.layout_girl))
        g.waitStep(GuideStepAgeFragment::class.java)
        val ages = g.view(R.id.rv_age) as RecyclerView
        ages.pick(ages.labels().first())
        click(g.view(R.id.btn_confirm))
        g.waitStep(GuideStepDegreeFragment::class.java)
        // Each of these four lists ends with the skip entry, and choosing it moves straight to the
        // next step without a confirm.
        for (next in listOf(GuideStepIncomeFragment::class.java, GuideStepHouseFragment::class.java, GuideStepCarFragment::class.java, GuideStepMaritalTypeFragment::class.java)) {
            val rv = g.view(R.id.rv_degree) as RecyclerView
            assertEquals("稍后再填", rv.labels().last())
            rv.pick("稍后再填")
            g.waitStep(next)
        }
        val marital = g.view(R.id.rv_degree) as RecyclerView
        // The marital-type step has no skip entry, so an option has to be picked and confirmed.
        assertFalse(marital.labels().contains("稍后再填"))
        marital.pick(AppConfig.config!!.marriageType!![1].name!!)
        click(g.view(R.id.btn_confirm))
        g.waitStep(GuideStepMarriageTimeFragment::class.java)
        (g.view(R.id.rv_degree) as RecyclerView).pick("稍后再填")
        // Skipping the marriage-time step ends the guide.
        until { g.isFinishing }
        val card = server().loveCard!!
        // The girl choice is saved as gender 0, the picked marital type as its config value, and
        // the skipped house step stays null.
        assertEquals(0, card.gender)
        assertEquals(AppConfig.config!!.marriageType!![1].value, card.marriageType)
        assertNull(card.houseType)
    }

    /**
     * With type 1 no step offers a skip entry, and each list shows exactly the config's option
     * names.
     */
    @Test fun guideTypeOneOffersNoSkipEntriesAndSavesEveryConfirmedStep() {
        login("13800000001")
        val g = open(RoutePath.Guide, GuideActivity::class.java) { withInt("type", 1) }
        g.waitStep(GuideStepGenderFragment::class.java)
        assertEquals("您的性别是？", (g.view(R.id.tv_title) as TextView).text.toString()) // 10001 fills in his own card
        click(g.view(R.id.layout_boy))
        g.waitStep(GuideStepAgeFragment::class.java)
        val ages = g.view(R.id.rv_age) as RecyclerView
        // The third age label; its first four characters are expected back as the saved birthday.
        val year = ages.labels()[2]
        ages.pick(year)
        click(g.view(R.id.btn_confirm))
        val c = AppConfig.config!!
        for ((step, option) in listOf(GuideStepDegreeFragment::class.java to c.degreeType, GuideStepIncomeFragment::class.java to c.incomeType,
            GuideStepHouseFragment::class.java to c.houseType, GuideStepCarFragment::class.java to c.carType,
            GuideStepMaritalTypeFragment::class.java to c.marriageType, GuideStepMarriageTimeFragment::class.java to c.hopeMarriedAt)) {
            g.waitStep(step)
            val rv = g.view(R.id.rv_degree) as RecyclerView
            assertEquals(option!!.map { it.name }, rv.labels())
            // Picks the last option of each list and confirms it.
            rv.pick(option.last().name!!)
            click(g.view(R.id.btn_confirm))
        }
        until { g.isFinishing }
        val card = server().loveCard!!
        // Gender 1 for the boy choice, the birthday from the year label, then the saved values of
        // the six picked options in step order.
        assertEquals(listOf(1, year.take(4), 5, 4, 3, 2, 3, 4), listOf(card.gender, card.birthday, card.degreeType, card.incomeType,
            card.houseType, card.carType, card.marriageType, card.hopeMarriedAt))
        // Reads guide_step from the raw backend response, which the typed account model is not
        // used for here.
        assertEquals(12, TestSupport.backend!!.call("GET", "v2/account", UserManager.currentUser!!.accessToken).getAsJsonObject("data").get("guide_step").asInt)
    }

    // ---------------------------------------------------------------- card and user-info editing

    private fun EditCardActivity.row(label: String) = (0 until binding.llFields.childCount).map { binding.llFields.getChildAt(it) as TextView }
        .first { it.text.startsWith("$label：") }
    /**
     * Clicks entry i in the latest AlertDialog's list, then idles so its callback runs.
     */
    private fun chooseItem(i: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, i, 0); idle()
    }

    /**
     * Each option row starts unfilled; picking entry 1 has to update the row and reach the server.
     */
    @Test fun editCardSavesEachPickedFieldThroughItsCallback() {
        login("13800000003")
        val a = open(RoutePath.EditCard, EditCardActivity::class.java)
        val c = AppConfig.config!!
        val rows = listOf("婚姻状况" to c.marriageType, "子女情况" to c.childType, "期望结婚时间" to c.hopeMarriedAt,
            "住房情况" to c.houseType, "购车情况" to c.carType, "父母养老保险" to c.relPensionType)
        for ((label, options) in rows) {
            assertEquals("$label：未填写", a.row(label).text)
            click(a.row(label))
            chooseItem(1)
            // The label is the failure message, naming the row that did not update.
            assertTrue(label, TestSupport.waitFor { a.row(label).text == "$label：${options!![1].name}" })
        }
        val card = server().loveCard!!
        // Every one of the six fields is saved with the value 2.
        assertEquals(listOf(2, 2, 2, 2, 2, 2), listOf(card.marriageType, card.childType, card.hopeMarriedAt, card.houseType, card.carType, card.relPensionType))
    }

    /**
     * Age, height and degree demands are missing, so confirming one dialog opens the next in turn.
     */
    @Test fun editCardAsksForTheMissingDemandsInTurnAndMarksThemFilled() {
        login("13800000003")
        val a = open(RoutePath.EditCard, EditCardActivity::class.java)
        click(a.row("年龄要求"))
        confirmDialog()
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "身高要求（cm）" }
        confirmDialog()
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "学历要求" }
        val degrees = ShadowDialog.getLatestDialog()
        confirmDialog()
        // Confirming the degree dialog with nothing selected gives a toast and keeps the dialog.
        assertEquals("请选择学历", toast())
        val rv = (degrees.findViewById<FrameLayout>(R.id.fl_body)).getChildAt(0) as RecyclerView
        // The label at position 2 is expected to read 本科, saved on the server as "3".
        click(rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.tv_label))
        confirmDialog()
        until { a.row("学历要求").text == "学历要求：本科" }
        // With all three demands set, the local card marks the demands as filled.
        assertEquals(1, UserManager.currentUser?.account?.loveCard?.demandFillStatus)
        val card = server().loveCard!!
        assertEquals(listOf("3"), card.demandDegreeTypes)
        assertTrue(card.demandEndBirth!! >= card.demandStartBirth!! && card.demandEndHeight!!.isNotEmpty())
        // with height and degrees set, a new age range asks for nothing more
        val shown = ShadowDialog.getShownDialogs().size
        // Height and degrees are now set, so only the age dialog opens, which the count check
        // below shows.
        click(a.row("年龄要求"))
        val range = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(R.id.fl_body).getChildAt(0) as LinearLayout
        (range.getChildAt(0) as NumberPicker).value = 0
        // The first picker is set to index 0, which is expected to map to the current year minus
        // 70 as the start of the range.
        confirmDialog()
        val oldest = Calendar.getInstance().get(Calendar.YEAR) - 70
        until { a.row("年龄要求").text == "年龄要求：$oldest-${card.demandEndBirth}" }
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        click(a.row("年龄要求")) // opens at the saved range
        assertEquals(0, ((ShadowDialog.getLatestDialog().findViewById<FrameLayout>(R.id.fl_body).getChildAt(0) as LinearLayout).getChildAt(0) as NumberPicker).value)
    }

    /**
     * The relation row is the first field; picking entry 2 saves relation type 5 on both the
     * server and the local account.
     */
    @Test fun editUserInfoSavesTheRelationType() {
        login("13800000003")
        val a = open(RoutePath.EditUserInfo, EditUserInfoActivity::class.java)
        val row = { a.binding.llFields.getChildAt(0) as TextView }
        assertEquals("关系：父母", row().text)
        click(row())
        chooseItem(2)
        until { row().text == "关系：亲友" }
        assertEquals(5, server().relationType)
        assertEquals(5, UserManager.currentUser?.account?.loveCard?.relationType)
    }

    // ---------------------------------------------------------------- picture viewer and editor

    @Test fun picViewerCountsThePicturesAndStopsAtTheEnds() {
        // The viewer counts positions from 1 and does not wrap at either end.
        login("13800000001")
        val card = runBlocking { RetrofitUtil.apiService.getLoveCardDetails(20002).data!! }
        val a = open(RoutePath.PicViewer, PicViewerActivity::class.java) { withParcelable("card", card).withInt("pos", 0) }
        val b = a.binding
        // Card 20002 opens at position 0 with two pictures.
        assertEquals(listOf("女生", "96年", "1/2"), listOf(b.tvGender.text, b.tvYear.text, b.tvPos.text))
        click(b.btnLast); assertEquals("1/2", b.tvPos.text)
        click(b.btnNext); assertEquals("2/2", b.tvPos.text)
        click(b.btnNext); assertEquals("2/2", b.tvPos.text)
        click(b.btnLast); assertEquals("1/2", b.tvPos.text)
        // without images the audited ones are shown, starting at "pos"
        val audited = card.copy(otherImages = mutableListOf(), stOtherImages = mutableListOf(AuditBean(1, "a"), AuditBean(2, null), AuditBean(3, "c")), birthday = null)
        // With no images, the three audit entries are shown, including the one with a null value,
        // and "pos" 2 opens at "3/3".
        val v = open(RoutePath.PicViewer, PicViewerActivity::class.java) { withParcelable("card", audited).withInt("pos", 2) }
        assertEquals(listOf("3/3", "年"), listOf(v.binding.tvPos.text, v.binding.tvYear.text)) // no birthday: no year
        // An empty birthday yields the same bare "年" as a null one.
        val noYear = open(RoutePath.PicViewer, PicViewerActivity::class.java) { withParcelable("card", card.copy(birthday = "")).withInt("pos", 0) }
        assertEquals("年", noYear.binding.tvYear.text)
    }

    /**
     * Two audited photos are added on the server, and a null slot is appended to the list sent to
     * the editor.
     */
    @Test fun editPicViewerReplacesThePhotoAtItsPositionAndSetsTheAvatar() {
        login("13800000001")
        val url = TestSupport.backend!!.url()
        runBlocking { listOf("p1a", "p1b").forEach { RetrofitUtil.apiService.auditInfo(null, "$url/img/$it.png", "other_images") } }
        val audit = ArrayList<AuditBean?>(server().loveCard!!.stOtherImages!!).apply { add(null) }
        val a = open(RoutePath.EditPicViewer, EditPicViewerActivity::class.java) { withParcelableArrayList("audit", audit).withInt("pos", 1) }
        // The title counts only two pictures, although the list holds three entries, the last of
        // them null.
        assertEquals("2/2", a.binding.tvTitle.text)
        click(a.binding.tvExchange)
        // The exchange button opens a content picker; pickImage supplies an image and returns the
        // intent it answered.
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage(a).action)
        // The second photo is replaced once its value points into the backend's uploaded files.
        until { UserManager.currentUser?.account?.loveCard?.stOtherImages?.getOrNull(1)?.value?.contains("/files/") == true }
        val images = server().loveCard!!.stOtherImages!!
        // Both audit ids stay in place, so the upload replaced position 1 instead of adding an
        // entry.
        assertEquals(listOf(audit[0]!!.id, audit[1]!!.id), images.map { it.id })
        assertEquals(a.picList[1]!!.value, images[1].value)
        assertEquals(1, a.binding.vpPic.currentItem)
        a.binding.vpPic.currentItem = 0
        // The home button sets the photo at the current position, here 0, as the avatar, locally
        // and on the server.
        click(a.binding.tvHome)
        until { UserManager.currentUser?.account?.avatar == "$url/img/p1a.png" }
        assertEquals("$url/img/p1a.png", server().avatar)
    }
}
