/*
 * End-to-end tests of the address list and form screens against the stub server. addAddress fills
 * in the form the way a user would. The list test covers paging by ten, the default mark, setting
 * a new default and deleting. The form test covers validation, creation and editing.
 */
package com.company.xiaojiuwo.ui.address

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.ui.address.view.activity.AddAddressActivity
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Fills and saves the address form; a location given here is where the phone is while the address is added. */
internal fun AppTest.addAddress(name: String, location: String? = null, intent: Intent = Intent().putExtra("addressId", "")): AddAddressActivity {
    // Granting both location permissions lets the form read the stub location.
    location?.let {
        System.setProperty("stub.location", it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }
    // The default intent carries an empty addressId for a new address; pass an edit intent to
    // change an existing one.
    val form = Robolectric.buildActivity(AddAddressActivity::class.java, intent).setup().get()
    // Waits for the form's startup requests so any loaded data has arrived before the fields are
    // filled.
    waitForRequests()
    shadowOf(Looper.getMainLooper()).idle()
    form.findViewById<EditText>(R.id.et_name).setText(name)
    form.findViewById<EditText>(R.id.et_phone).setText("13800000000")
    // The street number depends on the name's length, so names of different lengths give different
    // addresses.
    form.findViewById<EditText>(R.id.et_address).setText("珞喻路${name.length}号")
    form.findViewById<View>(R.id.tv_save).performClick()
    waitForRequests()
    return form
}

class AddressListActivityTest : AppTest() {

    /**
     * Reads one TextView from each laid-out row.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }
    /**
     * A row counts as default when its icon was created from the selected resource.
     */
    private fun defaults(list: RecyclerView) = rows(list).map { shadowOf(it.findViewById<ImageView>(R.id.iv_default).drawable).createdFromResId == R.mipmap.icon_selected }

    @Test
    fun listPagesSetsTheDefaultAndDeletes() {
        // Each test uses its own user, so this list starts empty as asserted below.
        DataSaveManager.put("userId", "u-address-list")
        val controller = Robolectric.buildActivity(AddressListActivity::class.java).setup()
        waitForRequests()
        val list = controller.get().findViewById<RecyclerView>(R.id.rc_address_list)
        // An empty list shows a single status row with the no-address text.
        assertEquals(listOf("暂无收货地址"), texts(list, R.id.loading_no_data_text))

        repeat(11) { addAddress("收货人$it") }
        // Pausing and resuming makes the list reload, so it picks up the eleven new addresses.
        controller.pause().resume()
        waitForRequests()
        // There are eleven addresses, but the first page holds only ten.
        assertEquals(10, rows(list).size)
        assertEquals(listOf(true, false), defaults(list).take(2))
        val refresh = controller.get().findViewById<SmartRefreshLayout>(R.id.refresh)
        // Loading more fetches the eleventh address on page two.
        refresh.autoLoadMore()
        waitForRequests()
        assertEquals(11, rows(list).size)
        refresh.autoLoadMore()
        // A second load-more finds nothing further and sets the no-more-data flag.
        assertTrue(refresh.isNoMoreData)
        controller.pause().resume()
        waitForRequests()
        // Resuming reloads from page one, which brings the list back to ten rows.
        assertEquals(10, rows(list).size)

        // Making the second row the default clears the mark on the first row, while the order
        // stays the same.
        rows(list)[1].findViewById<View>(R.id.ll_default).performClick()
        waitForRequests()
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(false, true, false), defaults(list).take(3))

        // Deleting first asks for confirmation in a dialog; the confirm button then sends the
        // request.
        rows(list)[0].findViewById<View>(R.id.ll_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定删除该地址吗?", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        waitForRequests()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // The deleted row is gone and the page is not refilled, so nine rows remain.
        assertEquals("收货人1  13800000000", texts(list, R.id.tv_name)[0])
        assertEquals(9, rows(list).size)
    }

    @Test
    fun addAndEditThroughTheForm() {
        DataSaveManager.put("userId", "u-address-form")
        // An empty name fails validation: a toast appears and the form stays open.
        val empty = addAddress("")
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)
        // A valid save finishes the form.
        assertTrue(addAddress("张三").isFinishing)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        val controller = Robolectric.buildActivity(AddressListActivity::class.java).setup()
        waitForRequests()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rc_address_list)
        assertEquals(listOf("张三  13800000000"), texts(list, R.id.tv_name))
        // Tapping a row does not close the list.
        rows(list)[0].performClick()
        assertFalse(activity.isFinishing)
        rows(list)[0].findViewById<View>(R.id.ll_edit).performClick()
        // The edit button starts the form with an intent, which is reused below both to load the
        // form and to resubmit it.
        val edit = shadowOf(activity).nextStartedActivity
        val form = Robolectric.buildActivity(AddAddressActivity::class.java, edit).setup().get()
        waitForRequests()
        assertEquals("张三", form.findViewById<EditText>(R.id.et_name).text.toString())
        // Saving through the edit intent replaces the name, so only one address remains.
        addAddress("李四", intent = edit)
        controller.pause().resume()
        waitForRequests()
        assertEquals(listOf("李四  13800000000"), texts(list, R.id.tv_name))
    }
}
