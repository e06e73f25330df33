/*
 * Tests the mine tab and its screens: SMS login, each entry on the tab, settings for push, cache,
 * address, update and logout, account deletion, wallet records, feedback, followed goods and the
 * real-name check. login drives the login screen: it types the phone, requests a code, reads that
 * code from the server's SMS log through code(), types it and submits. Logins under different
 * phone numbers keep most tests' server-side data apart. click waits for requests after each tap,
 * and started() reads launches from the application's shadow, so it also sees screens started by a
 * fragment or by a dialog.
 */
package com.company.xiaojiuwo.ui.mine

import com.company.xiaojiuwo.ui.coupon.view.activity.MyCouponListActivity
import com.company.xiaojiuwo.ui.cutpriceorder.view.activity.CutPriceOrderListActivity
import com.company.xiaojiuwo.ui.groupbuyorder.view.activity.GroupOrderListActivity
import com.company.xiaojiuwo.ui.mygiftcard.view.activity.MyGiftCardListActivity
import com.company.xiaojiuwo.ui.news.view.activity.NewsActivity
import com.company.xiaojiuwo.ui.vip.view.activity.VipActivity
import com.company.xiaojiuwo.ui.waitcomment.view.activity.WaitCommentActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.updatalibrary.CustomDialogActivity
import com.common.updatalibrary.utils.AppUpdateUtils
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.company.xiaojiuwo.ui.login.view.activity.LoginActivity
import com.company.xiaojiuwo.ui.mine.view.activity.AccountDestroyActivity
import com.company.xiaojiuwo.ui.mine.view.activity.BalanceActivity
import com.company.xiaojiuwo.ui.mine.view.activity.FeedbackActivity
import com.company.xiaojiuwo.ui.mine.view.activity.MyCollectListActivity
import com.company.xiaojiuwo.ui.mine.view.activity.SettingActivity
import com.company.xiaojiuwo.ui.mine.view.dialog.RealNameAuthDialog
import com.company.xiaojiuwo.ui.mine.view.fragment.MineFragment
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.ralrotec.base.event.LocalEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubFaults
import stubserver.StubServer
import stubserver.UserRoutes
import java.io.File
import java.time.Duration

class MineTest : AppTest() {

    private fun click(view: View) {
        view.performClick()
        waitForRequests()
    }

    private fun Activity.click(id: Int) = click(findViewById<View>(id))
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Each call removes one launch from the queue, and the !! fails the test when nothing was
     * started.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
    /**
     * Advances the main looper's clock by ms and runs the tasks that become due in that window.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The code as the phone receives it: the last SMS line of the server's log for that number. */
    private fun code(phone: String) = UserRoutes.smsLog.last { it.contains(phone) }.substringAfter("验证码为").take(6)

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        // A null intent lets Robolectric build a default one for the class.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        waitForRequests()
        return activity
    }

    private fun login(phone: String): LoginActivity {
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_phone, phone)
        // The code must be requested before code() runs, since it reads the last SMS line for this
        // phone and keeps the 6 characters after the marker text.
        login.click(R.id.tv_get_code)
        login.type(R.id.et_code, code(phone))
        login.click(R.id.tv_login)
        return login
    }

    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    @Test
    fun logInWithTheSmsCode() {
        // Clearing sticky events means the device-bind event checked at the end can only come from
        // this login.
        EventBus.getDefault().removeAllStickyEvents()
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_phone, "13800000000")
        login.click(R.id.tv_get_code)
        // The resend countdown starts right after the code request.
        assertEquals("59秒后可重发", login.text(R.id.tv_get_code))
        // The chosen code always differs from the real one: if the real code is 111111 the test
        // types 222222, otherwise 111111.
        login.type(R.id.et_code, if (code("13800000000") == "111111") "222222" else "111111")
        login.click(R.id.tv_login)
        assertEquals("验证码错误", toast())
        assertFalse(UserInfoManager.isLogin())

        // Counting requests here lets drop() see only those sent by the successful login: the cart
        // count and the vip info.
        val requests = StubServer.requests.size
        login.type(R.id.et_code, code("13800000000"))
        login.click(R.id.tv_login)
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("老酒客", UserInfoManager.getNickname())
        assertTrue(StubServer.requests.drop(requests).containsAll(listOf("cart/count", "vip/info")))
        // A successful login leaves a sticky device-bind event on the EventBus.
        assertEquals("event_push_device_bind", EventBus.getDefault().getStickyEvent(LocalEvent::class.java).status_type)
    }

    @Test
    fun theMineTabShowsTheUserAndOpensEachEntry() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        assertEquals("登录/注册", host.text(R.id.tv_name))
        host.click(R.id.tv_balance)
        // While logged out, the balance entry opens login instead of the wallet.
        assertEquals(LoginActivity::class.java.name, started())

        login("13800000000")
        // Pausing and resuming the host makes the fragment show the user who has just logged in.
        controller.pause().resume()
        assertEquals("老酒客", host.text(R.id.tv_name))
        assertEquals("未实名", host.text(R.id.tv_real_name_state))
        // Each entry is clicked in turn, and each click must start exactly the screen it maps to,
        // including the real-name dialog, which is an activity.
        mapOf(R.id.tv_setting to SettingActivity::class.java, R.id.tv_balance to BalanceActivity::class.java,
            R.id.tv_collect to MyCollectListActivity::class.java, R.id.tv_feedback to FeedbackActivity::class.java,
            R.id.tv_real_name_auth to RealNameAuthDialog::class.java, R.id.tv_coupon to MyCouponListActivity::class.java,
            R.id.tv_gift_card to MyGiftCardListActivity::class.java, R.id.tv_wait_comment to WaitCommentActivity::class.java,
            R.id.tv_cut_price_order to CutPriceOrderListActivity::class.java, R.id.tv_group_order to GroupOrderListActivity::class.java,
            R.id.tv_vip to VipActivity::class.java, R.id.tv_news to NewsActivity::class.java).forEach { (id, screen) ->
            host.click(id)
            assertEquals(screen.name, started())
        }
    }

    @Test
    fun settingsPushCacheAddressUpdateAndLogout() {
        // Logged out, the settings screen hides the logout row.
        assertEquals(View.GONE, open(SettingActivity::class.java).findViewById<View>(R.id.rl_logout).visibility)
        login("13700000001")
        val settings = open(SettingActivity::class.java)
        val push = settings.findViewById<CompoundButton>(R.id.switch_push)
        assertTrue(push.isShown && push.isChecked)
        click(push)
        // A newly opened settings screen shows the switch off, so the change was stored.
        assertFalse(open(SettingActivity::class.java).findViewById<CompoundButton>(R.id.switch_push).isChecked)
        // a refused change turns the switch back and asks for nothing more
        val requests = StubServer.requests.size
        StubFaults.refusing("push/open") { click(push) }
        assertFalse(push.isChecked)
        // This click turns push back on, so the refused close that follows is sent while push is
        // on.
        click(push)
        StubFaults.refusing("push/close") { click(push) }
        assertTrue(push.isChecked)
        // Exactly three push requests went out: the refused open, the accepted open and the
        // refused close; a refusal leads to no retry.
        assertEquals(listOf("push/open", "push/open", "push/close"), StubServer.requests.drop(requests).filter { it.startsWith("push/") })

        settings.click(R.id.rl_clear_cache)
        assertEquals("清理完成", toast())
        assertEquals("0M", settings.text(R.id.tv_cache_size))
        settings.click(R.id.rl_address)
        assertEquals(AddressListActivity::class.java.name, started())

        settings.click(R.id.rl_logout)
        assertEquals("退出登录？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        // Idling for 600 ms lets the delayed logout and finish run.
        idle(600)
        assertFalse(UserInfoManager.isLogin())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun anUpdateShowsItsVersionAndDownloads() {
        login("13700000001")
        open(SettingActivity::class.java).click(R.id.rl_version)
        // The version row starts the update dialog, and its intent is reused to build that dialog.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val update = open(CustomDialogActivity::class.java, intent)
        assertEquals("1.7.1", update.text(R.id.tvVersionName))
        assertTrue(update.text(R.id.tvContent).contains("新增钱包消费记录"))
        assertTrue(update.findViewById<View>(R.id.tvCancel).isShown)
        update.click(R.id.tvUpdate)
        val file = File(update.filesDir, "download/ralrotec-1.7.1.apk")
        // Polls up to 200 times, sleeping and idling 20 ms each round, until the file exists with
        // at least 100 bytes; the loop itself never fails, the check on the file's content does.
        repeat(200) { if (!file.exists() || file.length() < 100) { Thread.sleep(20); idle(20) } }
        idle(100)
        assertTrue(file.readText().startsWith("Stand-in"))
        // After the download the button offers to install now.
        assertEquals("立即更新", update.text(R.id.tvUpdate))

        val info = intent.getSerializableExtra(AppUpdateUtils.EXTRA_DOWNLOAD_INFO) as DownloadInfo
        // A copy of the intent whose download info has the force flag set to 1 hides the cancel
        // button.
        val forced = open(CustomDialogActivity::class.java, Intent(intent).putExtra(AppUpdateUtils.EXTRA_DOWNLOAD_INFO, info.setForceUpdateFlag(1)))
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tvCancel).visibility)
    }

    @Test
    fun deleteTheAccountWithTheSmsCode() {
        login("13900000001")
        val destroy = open(AccountDestroyActivity::class.java)
        destroy.click(R.id.tv_confirm)
        // Confirming before agreeing only shows a toast.
        assertEquals("请同意协议", toast())
        destroy.click(R.id.iv_select)
        destroy.click(R.id.tv_confirm)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        // Confirming the first dialog opens a second one; the last shown dialog that has a phone
        // field is the code dialog.
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.tv_phone) != null }
        assertEquals("13900000001", dialog.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("59秒后可重发", dialog.findViewById<TextView>(R.id.tv_get_code).text.toString())
        dialog.findViewById<EditText>(R.id.et_code).setText(code("13900000001"))
        click(dialog.findViewById(R.id.tv_confirm))
        // Idling for 600 ms lets the delayed logout and finish run after deletion.
        idle(600)
        assertEquals("账户注销成功", toast())
        assertFalse(UserInfoManager.isLogin())
        assertTrue(destroy.isFinishing)
    }

    @Test
    fun theWalletPagesRechargeAndConsumeRecords() {
        login("13800000000")
        // The controller is kept so the screen can be paused and resumed later.
        val screen = Robolectric.buildActivity(BalanceActivity::class.java).setup()
        waitForRequests()
        val wallet = screen.get()
        val list = wallet.findViewById<RecyclerView>(R.id.rv_record)
        assertEquals("676.50", wallet.text(R.id.tv_money))
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("+50.00", texts(list, R.id.tv_amount)[0])
        wallet.findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        waitForRequests()
        assertEquals(12, list.adapter!!.itemCount)
        // Resuming reloads the first page of records, so the count drops from 12 back to 10.
        screen.pause().resume()
        waitForRequests()
        assertEquals(10, list.adapter!!.itemCount)
        // The consume tab lists three records with negative amounts.
        wallet.click(R.id.ll_balance_consume)
        assertEquals(listOf("-36.00", "-129.00", "-58.50"), texts(list, R.id.tv_amount))
    }

    @Test
    fun feedbackCountsAndSends() {
        login("13700000002")
        val feedback = open(FeedbackActivity::class.java)
        feedback.type(R.id.et_feed, "ab ")
        // The counter counts raw characters, including the trailing space: "ab " gives 3 of 50.
        assertEquals("(3/50)", feedback.text(R.id.tv_count))
        feedback.type(R.id.et_feed, " ")
        // Input made only of whitespace is rejected as empty.
        feedback.click(R.id.tv_confirm)
        assertEquals("请输入反馈内容", toast())
        feedback.type(R.id.et_feed, "送货很快")
        feedback.click(R.id.tv_confirm)
        assertEquals("感谢您的反馈", toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun followedGoodsListAddToCartAndBadge() {
        login("13700000003")
        val controller = Robolectric.buildActivity(MyCollectListActivity::class.java).setup()
        waitForRequests()
        val collect = controller.get()
        val list = collect.findViewById<RecyclerView>(R.id.rc_collect)
        val empty = (list.adapter as BaseQuickAdapter<*, *>).emptyView
        assertEquals("暂未关注商品", empty.findViewById<TextView>(R.id.loading_no_data_text).text.toString())

        // Following goes straight through the Api, and pausing and resuming reloads the list with
        // the new item.
        Api.api.collect(ProductCollectBean(UserInfoManager.getUserId(), "P1001", "1")).observeForever { }
        waitForRequests()
        controller.pause().resume()
        waitForRequests()
        assertEquals(listOf("飞天53度酱香白酒"), texts(list, R.id.tv_name))
        rows(list)[0].performClick()
        assertEquals(ProductDetailActivity::class.java.name, started())
        val requests = StubServer.requests.size
        click(rows(list)[0].findViewById(R.id.iv_add_car))
        assertTrue(StubServer.requests.drop(requests).contains("cart/add"))
        // The badge follows the shared cart count; idling 10 ms delivers the posted value.
        LiveDataManager.postShoppingCarCount("2")
        idle(10)
        assertEquals("2", collect.text(R.id.tv_shop_num))
        assertTrue(collect.findViewById<View>(R.id.tv_shop_num).isShown)
    }

    @Test
    fun realNameCheckValidatesAndStoresTheStatus() {
        login("13700000004")
        val dialog = open(RealNameAuthDialog::class.java)
        dialog.click(R.id.tv_confirm)
        assertEquals("请输入姓名", toast())
        dialog.type(R.id.et_name, "张三")
        dialog.click(R.id.tv_confirm)
        assertEquals("请输入身份证号码", toast())
        // A 10-character number fails the format check, while the 18-character number ending in X
        // passes.
        dialog.type(R.id.et_card_number, "4201011990")
        dialog.click(R.id.tv_confirm)
        assertEquals("身份证号码格式不正确", toast())
        val requests = StubServer.requests.size
        dialog.type(R.id.et_card_number, "42010119900101123X")
        dialog.click(R.id.tv_confirm)
        assertEquals("实名认证成功", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        assertTrue(UserInfoManager.isRealName())
        // After a successful check, the screen asks the server again for the real-name state.
        assertTrue(StubServer.requests.drop(requests).contains("user/real-auth-state"))
    }
}
