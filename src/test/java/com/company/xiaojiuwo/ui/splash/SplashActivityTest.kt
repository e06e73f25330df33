/*
 * Covers the consent flow of the splash screen. On a first launch an agreement dialog opens;
 * declining finishes without consent, and accepting stores consent and opens the guide. Once
 * consent is saved no dialog appears, and the next screen is the guide until the is_not_first flag
 * is set, then the main screen. The dialog's two links are checked to open the web screen at the
 * H5Config addresses.
 */
package com.company.xiaojiuwo.ui.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.ui.splash.view.activity.GuideActivity
import com.company.xiaojiuwo.ui.splash.view.activity.SplashActivity
import com.company.xiaojiuwo.ui.web.view.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {

    /**
     * Reads a view of the most recently shown dialog, so it must run after the activity's setup
     * has shown the agreement dialog.
     */
    private fun agreementDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun firstLaunchShowsAgreementAndDeclineCloses() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("服务协议和隐私政策", agreementDialogText(R.id.tv_title).text.toString())
        val message = agreementDialogText(R.id.tv_message).text as Spanned
        listOf(R.string.agreement_begin, R.string.agreement_service, R.string.agreement_and, R.string.agreement_privacy, R.string.agreement_end)
            .forEach { assertTrue(message.toString().contains(activity.getString(it))) }
        // Exactly two clickable spans in the message; the link test below pairs them with the two
        // pages by this count.
        assertEquals(2, message.getSpans(0, message.length, ClickableSpan::class.java).size)

        agreementDialogText(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(UserInfoManager.isAgree())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun acceptStoresConsentAndOpensGuide() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("同意，继续使用", agreementDialogText(R.id.tv_confirm).text.toString())
        agreementDialogText(R.id.tv_confirm).performClick()
        assertTrue(UserInfoManager.isAgree())
        assertEquals(GuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterLaunchGoesToGuideThenToMain() {
        UserInfoManager.saveAgree(true)
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With consent already saved the dialog is never shown, so getLatestDialog gives null.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(GuideActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // The same flag that the guide's go button stores, which switches the next screen from the
        // guide to the main screen.
        DataSaveManager.put("is_not_first", true)
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("com.company.xiaojiuwo.ui.main.view.activity.MainActivity", shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementLinksOpenTheServedPages() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val message = agreementDialogText(R.id.tv_message).text as Spanned
        // Sorted by start position so the first span is paired with the user agreement page and
        // the second with the privacy page.
        val spans = message.getSpans(0, message.length, ClickableSpan::class.java).sortedBy { message.getSpanStart(it) }
        spans.zip(listOf(H5Config.getUserAgreement() to "用户服务协议", H5Config.getPolicyAgreement() to "隐私政策")).forEach { (span, page) ->
            span.onClick(agreementDialogText(R.id.tv_message))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            assertEquals(page.first, shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }
}
