/*
 * Shows the app's service agreement. On creation it injects the title views and the WebView, sets
 * the title, and loads the server's toAppXy page into the WebView. A tap on the title bar goes
 * back. Unlike the other screens here, it extends the platform Activity directly rather than
 * TActivity.
 */
package com.evtelin.zy.my.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.http.HttpContants;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * ClassName: ProtocolActivity
 * Description: 用户协议界面
 */
@ContentView(R.layout.activity_protocol)
public class ProtocolActivity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.protocol)
    private WebView protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields that initView uses right after.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("指遇服务协议");
        title_layout_rl.setOnClickListener(this);
        // The agreement is not bundled with the app but fetched from the server path each time the
        // screen opens.
        protocol.loadUrl(HttpContants.SERVER + "/web/toAppXy");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
        }

    }
}
