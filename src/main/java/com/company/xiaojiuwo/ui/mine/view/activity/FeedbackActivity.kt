/*
 * Lets the user type feedback, shows a live character count and submits the text through the view
 * model. setListener wires everything: the back button closes the screen, a text watcher refreshes
 * the counter on every edit, and the confirm button trims the input, rejects empty text with a
 * toast, then calls feedBack. feedBack shows a loading state, sends a FeedbackBean and observes
 * the returned LiveData, closing the screen only on a successful response.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mine.entity.request.FeedbackBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class FeedbackActivity : BaseActivity() {
    /**
     * Created lazily on first access, which here is the first submit.
     */
    val viewModel:MineViewModel by lazy {
        createViewModel()
    }


    override fun init() {

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }

        val editText:EditText = findViewById(R.id.et_feed)
        editText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tvCount:TextView = findViewById(R.id.tv_count)
                // Shows the current length against 50, e.g. 12 characters gives "(12/50)"; the
                // watcher itself does not stop input past 50.
                tvCount.text = "(${s?.length}/50)"
            }

        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

            // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and only
            // triggers the toast.
            val content = findViewById<EditText>(R.id.et_feed).text.toString().trim()

            if(content.isEmpty()){
                ToastUtils.showToast("请输入反馈内容")
                return@setOnClickListener
            }

            feedBack(content)

        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_feedback
    }

    private fun feedBack(content:String){
        loading()
        viewModel.feedBack(FeedbackBean(content = content))
            .observe(this, Observer<BaseResponse<Any?>>{
                // Runs first so the loading state is cleared whatever the response holds.
                finishLoading()
                try {
                    // Any non-null server message is shown, on success and on failure alike.
                    it?.message()?.apply {

                        ToastUtils.showToast(this)
                    }

                    // Comparing with true keeps the screen open on a null response or a failure,
                    // so the user can resubmit.
                    if(it?.success() == true){
                        finish()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            })
    }
}
