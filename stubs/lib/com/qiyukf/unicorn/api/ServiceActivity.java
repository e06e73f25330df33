/*
 * Stand-in for the Qiyu customer-service SDK (not served here): the service page that Unicorn.openServiceActivity
 * opens. It lists the messages that the user has sent and sends new ones; no agent is behind it, so none answers.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceActivity extends Activity {

    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(17);
        page.addView(title);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        page.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (String message : Unicorn.messages()) {
            show(message);
        }
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("请输入您要咨询的问题");
        page.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                Unicorn.send(text);
                show(text);
                input.setText("");
            }
        });
        page.addView(send);
        setContentView(page);
    }

    private void show(String message) {
        TextView view = new TextView(this);
        view.setText(message);
        messages.addView(view);
    }
}
