package com.evtelin.zy.my.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;

public class OtherUserInfoActivity extends TActivity {

    /**
     * TITLE
     */
    @Bind(R.id.title_layout_content)
    TextView title_layout_content;
    @Bind(R.id.title_layout_save)
    TextView title_layout_save;

    @OnClick(R.id.title_layout_rl)
    public void back() {
        finish();
    }

    @OnClick(R.id.title_layout_save)
    public void save() {
        Toast.makeText(this, "Save", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title_layout_content.setText(R.string.otherInfo);
        title_layout_save.setVisibility(View.VISIBLE);
    }
}
