/*
 * Shows the user's name, real-name state and avatar, or a login prompt, and opens each personal
 * page from its row. The header is rebuilt in onResume, so it reflects a login or logout made on
 * another screen once this fragment resumes. Most rows go through open, which starts the page only
 * for a logged-in user and goes to login otherwise. Settings and news open without that check, and
 * VIP goes through RouterManager.
 */
package com.company.xiaojiuwo.ui.mine.view.fragment

import android.content.Intent
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.coupon.view.activity.MyCouponListActivity
import com.company.xiaojiuwo.ui.cutpriceorder.view.activity.CutPriceOrderListActivity
import com.company.xiaojiuwo.ui.groupbuyorder.view.activity.GroupOrderListActivity
import com.company.xiaojiuwo.ui.mine.view.activity.BalanceActivity
import com.company.xiaojiuwo.ui.mine.view.activity.FeedbackActivity
import com.company.xiaojiuwo.ui.mine.view.activity.MyCollectListActivity
import com.company.xiaojiuwo.ui.mine.view.activity.SettingActivity
import com.company.xiaojiuwo.ui.mine.view.dialog.RealNameAuthDialog
import com.company.xiaojiuwo.ui.mygiftcard.view.activity.MyGiftCardListActivity
import com.company.xiaojiuwo.ui.news.view.activity.NewsActivity
import com.company.xiaojiuwo.ui.waitcomment.view.activity.WaitCommentActivity
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.view.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的：用户信息与各功能入口，未登录时显示登录入口
 */
class MineFragment : BaseFragment() {

    override fun setContentView(): Int = R.layout.fragment_mine

    override fun init() {
    }

    override fun onResume() {
        super.onResume()
        // The avatar path is added to the image base URL and drawn as a circle. A logged-out user
        // gets the default icon and an empty state label.
        if (UserInfoManager.isLogin()) {
            tv_name.text = UserInfoManager.getNickname()
            tv_real_name_state.text = if (UserInfoManager.isRealName()) "已实名" else "未实名"
            ImageLoadManager.loadCircleImage(requireContext(), AppConfig.getImageBaseUrl() + UserInfoManager.getUserAvatarUrl(), iv_avatar)
        } else {
            tv_name.text = "登录/注册"
            tv_real_name_state.text = ""
            iv_avatar.setImageResource(R.mipmap.icon_avatar)
        }
    }

    override fun setListener() {
        super.setListener()
        // Acts only when logged out; a tap while logged in does nothing.
        ll_user.setOnClickListener {
            if (!UserInfoManager.isLogin()) RouterManager.routerToLoginActivity(requireActivity())
        }
        tv_setting.setOnClickListener { startActivity(Intent(requireContext(), SettingActivity::class.java)) }
        tv_balance.setOnClickListener { open(BalanceActivity::class.java) }
        tv_collect.setOnClickListener { open(MyCollectListActivity::class.java) }
        tv_feedback.setOnClickListener { open(FeedbackActivity::class.java) }
        tv_real_name_auth.setOnClickListener { open(RealNameAuthDialog::class.java) }
        tv_coupon.setOnClickListener { open(MyCouponListActivity::class.java) }
        tv_gift_card.setOnClickListener { open(MyGiftCardListActivity::class.java) }
        tv_wait_comment.setOnClickListener { open(WaitCommentActivity::class.java) }
        tv_cut_price_order.setOnClickListener { open(CutPriceOrderListActivity::class.java) }
        tv_group_order.setOnClickListener { open(GroupOrderListActivity::class.java) }
        tv_vip.setOnClickListener { RouterManager.routerToVipActivity(requireActivity()) }
        tv_news.setOnClickListener { startActivity(Intent(requireContext(), NewsActivity::class.java)) }
    }

    /**
     * 需要登录的页面，未登录时先登录
     */
    private fun open(activity: Class<*>) {
        // A logged-out tap only opens login; this code does not open the requested page
        // afterwards.
        if (UserInfoManager.isLogin()) {
            startActivity(Intent(requireContext(), activity))
        } else {
            RouterManager.routerToLoginActivity(requireActivity())
        }
    }
}
