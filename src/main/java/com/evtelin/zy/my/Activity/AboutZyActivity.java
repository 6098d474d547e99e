/*
 * Shows the about screen. Once xUtils has injected the annotated views into the fields, initView
 * sets the title and routes clicks on the title bar and the protocol entry to onClick, which
 * either goes back or opens ProtocolActivity.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_abount)
public class AboutZyActivity extends TActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_rl)//返回
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.user_protocol)// 使用协议
    private TextView user_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, because initView uses the injected fields; without
        // it they stay null and the first setText throws.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("关于我们");
        title_layout_rl.setOnClickListener(this);
        user_protocol.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initView reach this switch, and any other id falls
        // through with no action.
        switch (v.getId()){
            case R.id.title_layout_rl://返回
                onBackPressed();
                break;
            case R.id.user_protocol:
                Intent intent = new Intent(AboutZyActivity.this, ProtocolActivity.class);
                startActivity(intent);
                break;
        }
    }
}
