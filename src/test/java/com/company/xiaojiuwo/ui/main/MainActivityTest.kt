/*
 * Covers the main activity: the startup location and shop choice, the cart badge, the bottom tabs
 * with a login gate on orders, the shop selector's result, scan results and the double-back exit.
 * open grants both location permissions and sets the stub.location system property before
 * building, so the startup location lookup sees them; with null it leaves the property untouched.
 * Results from other screens are fed back with receiveResult, and the main looper is idled so that
 * LiveData posts reach their observers before assertions.
 */
package com.company.xiaojiuwo.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.category.view.fragment.CategoryFragment
import com.company.xiaojiuwo.ui.home.view.fragment.HomeFragment
import com.company.xiaojiuwo.ui.main.view.activity.MainActivity
import com.company.xiaojiuwo.ui.mine.view.fragment.MineFragment
import com.company.xiaojiuwo.ui.order.view.fragment.OrderCenterFragment
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectShopActivity
import com.company.xiaojiuwo.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.huawei.hms.hmsscankit.ScanActivity
import com.huawei.hms.ml.scan.HmsScan
import com.ralrotec.base.view.fragment.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.security.Permission

class MainActivityTest : AppTest() {

    /**
     * Granting on the application's shadow makes permission checks from any activity in the test
     * see the grant.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun open(location: String? = "湖北省,武汉市,洪山区,30.5270,114.3530"): MainActivity {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The value is a comma-separated list of place names and coordinates.
        location?.let { System.setProperty("stub.location", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForRequests()
        return activity
    }

    private fun overlay(activity: Activity) = activity.findViewById<View>(R.id.ll_location_status).visibility
    /**
     * Hidden fragments stay added to the manager, so only BaseFragments that are not hidden count
     * as shown.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.filter { it is BaseFragment && !it.isHidden }.map { it.javaClass }
    private fun badge(activity: Activity): View? {
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).getChildAt(0) as BottomNavigationMenuView
        // The badge is the third child of the third navigation item; getChildAt returns null when
        // no badge is attached.
        return (menu.getChildAt(2) as BottomNavigationItemView).getChildAt(2)
    }

    @Test
    fun startsOnHomeWithTheNearestShopAndTheCartBadge() {
        // The request count before startup lets drop() below look only at the requests this
        // activity made.
        val requests = StubServer.requests.size
        val activity = open()
        assertEquals(listOf(HomeFragment::class.java), shown(activity))
        // From the stubbed location, startup picks shop 1002 and city 420100, and hides the
        // location overlay.
        assertEquals("1002", LiveDataManager.shopInfo.value!!.shopId)
        assertEquals("420100", CityInfoManager.getCityId())
        assertEquals(View.GONE, overlay(activity))
        assertTrue(StubServer.requests.drop(requests).contains("cart/count"))

        LiveDataManager.postShoppingCarCount("2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", (badge(activity) as TextView).text.toString())
        LiveDataManager.postShoppingCarCount("0")
        shadowOf(Looper.getMainLooper()).idle()
        // A count of "0" removes the badge view, so the lookup returns null.
        assertNull(badge(activity))
    }

    @Test
    fun withoutLocationPermissionTheShopDialogNeedsAChoice() {
        // No location permission is granted here, so startup shows the shop dialog.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForRequests()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("选择门店", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.onBackPressed()
        // Back does not dismiss the dialog; only tv_cancel closes it and switches to the default
        // shop.
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        waitForRequests()
        assertFalse(dialog.isShowing)
        assertEquals("已为您切换到默认门店：${Constant.DEFAULT_SHOP.shopName}", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tabsShowTheirFragmentsAndOrdersNeedALogin() {
        val activity = open()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        listOf(R.id.navigation_category to CategoryFragment::class.java, R.id.navigation_shopping_car to ShoppingCarFragment::class.java,
            R.id.navigation_mine to MineFragment::class.java).forEach { (item, fragment) ->
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(fragment), shown(activity))
        }
        nav.selectedItemId = R.id.navigation_order
        // While logged out, the order tab starts login for a result and the selection stays on the
        // last tab chosen in the loop above.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.company.xiaojiuwo.ui.login.view.activity.LoginActivity", login.intent.component!!.className)
        assertEquals(R.id.navigation_mine, nav.selectedItemId)

        // An OK result from login shows the order center, and selecting mine afterwards shows only
        // the mine fragment again.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(OrderCenterFragment::class.java), shown(activity))
        nav.selectedItemId = R.id.navigation_mine
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(MineFragment::class.java), shown(activity))
    }

    @Test
    fun shopSelectorKeepsAChoiceOrFallsBackToTheDefault() {
        val activity = open(null)
        activity.findViewById<View>(R.id.tv_select_shop).performClick()
        val select = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectShopActivity::class.java.name, select.intent.component!!.className)
        // The new shop is posted before the OK result arrives; the activity keeps it and hides the
        // overlay.
        LiveDataManager.postShopInfo(Constant.DEFAULT_SHOP.copy(shopId = "1003", shopName = "江汉路门店"))
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, null)
        waitForRequests()
        assertEquals("1003", LiveDataManager.shopInfo.value!!.shopId)
        assertEquals(View.GONE, overlay(activity))

        // A cancelled selection falls back to the default shop 1001 and says so in a toast.
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_CANCELED, null)
        waitForRequests()
        assertEquals("1001", LiveDataManager.shopInfo.value!!.shopId)
        assertEquals("获取位置权限被拒绝，为您切换到默认门店：光谷门店", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTypedScanComesBackToTheHomeTab() {
        val activity = open()
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.tv_scan).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val scan = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup().get()
        scan.findViewById<EditText>(android.R.id.edit).setText("""{"data":{"type":"2","code19":"A","code91":"B"}}""")
        // The scan screen's confirm control is the sibling at index 1 next to its text field.
        scan.findViewById<View>(android.R.id.edit).let { (it.parent as android.view.ViewGroup).getChildAt(1).performClick() }
        // The scan screen's own result code and intent are passed back to the main activity.
        shadowOf(activity).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        // The dialog shows the type followed by the two code values, one per line.
        assertEquals("类型：2\nA\nB", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message).text.toString())

        // An empty scan and a non-JSON scan give the same error toast; resetting first means each
        // assertion sees only its own round's toast.
        listOf("", "not a code").forEach {
            ShadowToast.reset()
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan(it)))
            assertEquals("二维码数据错误", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun backOnceWarnsAndTwiceWithin2sLeaves() {
        val activity = open()
        activity.onBackPressed()
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // checkExit throws, so System.exit ends in a SecurityException instead of stopping the
        // test JVM, while checkPermission allows everything else, including removing this manager.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            activity.onBackPressed()
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            // Removing the manager here keeps later tests from having their exits blocked.
            System.setSecurityManager(null)
        }
        // The activity was finishing before it called exit with status 0.
        assertTrue(activity.isFinishing)
    }
}
