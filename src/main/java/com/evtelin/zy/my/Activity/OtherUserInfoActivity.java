/*
 * Shows another user's profile, which is name, zhiyuNum, signature and avatar, fetched from the
 * server's getFriendInfo endpoint. initView resolves whose profile to load from the intent extras,
 * falling back to friend_account for the target and to the stored zhiyuNum for the viewer, then
 * starts the request. The response callback fills the text views and stores img_url, which the
 * avatar tap handler later reads to open the full image. The views and the four click handlers are
 * wired by ButterKnife through the generated binder.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.Activity.ReportActivity;
import com.evtelin.zy.friend.bean.GetFriendInfoJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtherUserInfoActivity extends TActivity {

    /**
     * TITLE
     */
    @Bind(R.id.title_layout_content)
    TextView title_layout_content;
    @Bind(R.id.title_layout_save)
    TextView title_layout_save;

    /**
     * 对方资料
     */
    @Bind(R.id.iv_other_avater)
    ImageView iv_other_avater;
    @Bind(R.id.tv_other_name)
    TextView tv_other_name;
    @Bind(R.id.tv_other_zhiyuNum)
    TextView tv_other_zhiyuNum;
    @Bind(R.id.tv_other_signature)
    TextView tv_other_signature;

    /** 对方的指遇号 */
    private String friendId;
    /**
     * Used only when no "friendId" extra is given.
     */
    private String friend_account;
    /** 自己的指遇号 */
    private String account;
    /** "p2p" 表示从与对方的聊天打开 */
    private String p2p;
    private String img_url;
    private ImageLoader imageLoader;

    @OnClick(R.id.title_layout_rl)
    public void back() {
        finish();
    }

    @OnClick(R.id.title_layout_save)
    public void save() {
        Toast.makeText(this, "Save", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_other_avater)
    public void avater() {
        // Before the profile reply arrives, or when it has no image URL, a tap on the avatar does
        // nothing.
        if (img_url != null && !img_url.equals("")) {
            Intent intent = new Intent(this, SpaceImageDetailActivity.class);
            intent.putExtra("img_url", img_url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_other_report)
    public void report() {
        // The report screen is opened without any extras.
        startActivity(new Intent(this, ReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        // Binding must follow setContentView, because the binder looks up views in the layout just
        // set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title_layout_content.setText(R.string.otherInfo);
        title_layout_save.setVisibility(View.VISIBLE);
        friendId = getIntent().getStringExtra("friendId");
        friend_account = getIntent().getStringExtra("friend_account");
        // Either extra can name the target. For example, an intent carrying only friend_account
        // "abc" sends friendId "abc".
        if (friendId == null) {
            friendId = friend_account;
        }
        SPManager.getInstance(this);
        account = getIntent().getStringExtra("account");
        // An explicit "account" extra takes precedence over the saved login.
        if (account == null) {
            account = SPManager.getString("zhiyuNum", "");
        }
        p2p = getIntent().getStringExtra("P2P");
        imageLoader = ImageLoader.getInstance();
        // The image loader is initialised with the default configuration on every creation, before
        // getFriendInfo can call displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        getFriendInfo();
    }

    /**
     * 获取对方资料
     */
    public void getFriendInfo() {
        String httpurl = HttpContants.SERVER + "/user/getFriendInfo";
        // Each call builds its own Volley queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Map<String, String> map = new HashMap<>();
        map.put("friendId", friendId);
        map.put("user_account", account);
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("好友资料" + response);
                        GetFriendInfoJson getFriendInfoJson = GsonUtils.jsonToBean(response.toString(), GetFriendInfoJson.class);
                        // body and friendInfo are checked before they are dereferenced. A missing
                        // part is treated the same as a failing code and shows the toast.
                        if (getFriendInfoJson.msgCode == 200 && getFriendInfoJson.body != null
                                && getFriendInfoJson.body.friendInfo != null) {
                            GetFriendInfoJson.UserInfo friendInfo = getFriendInfoJson.body.friendInfo;
                            img_url = friendInfo.img_url;
                            // An empty URL leaves the avatar view as the layout draws it.
                            if (img_url != null && !img_url.equals("")) {
                                imageLoader.displayImage(img_url, iv_other_avater, MyApplication.options);
                            }
                            tv_other_name.setText(friendInfo.name);
                            tv_other_zhiyuNum.setText(friendInfo.zhiyuNum);
                            tv_other_signature.setText(friendInfo.signature);
                        } else {
                            Toast.makeText(OtherUserInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("好友资料错误" + volleyError);
                Toast.makeText(OtherUserInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }
}
