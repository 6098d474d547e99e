/*
 * Shows a report form with a title bar whose back area closes the screen and whose submit button
 * checks the entered text. ViewUtils.inject in onCreate must run before initView because it fills
 * the annotated view fields that initView uses.
 */
package com.evtelin.zy.friend.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_report_ta)
public class ReportActivity extends TActivity implements View.OnClickListener {
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_save)
    private TextView title_layout_save;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.jubao_msg)
    private EditText jubao_msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("举报");
        title_layout_save.setText("提交");
        title_layout_save.setVisibility(View.VISIBLE);
        title_layout_rl.setOnClickListener(this);
        title_layout_save.setOnClickListener(this);
    }

    /**
     * Also reached from the title bar back area through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.title_layout_save:
                // The text is trimmed first, so whitespace-only input counts as empty; the screen
                // then stays open with a toast. Non-empty text shows a confirmation toast and
                // closes the screen, with no other action.
                if (jubao_msg.getText().toString().trim().equals("") || jubao_msg.getText().toString().trim() == null){
                    Toast.makeText(this, "举报内容不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(this, "举报成功，等待客服审核",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
