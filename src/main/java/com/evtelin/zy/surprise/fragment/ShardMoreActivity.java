/*
 * Shows a share grid whose item clicks are dispatched by position: position 4 shares into a chat,
 * position 6 shares by SMS, and every other position shows a not-supported toast. onCreate reads
 * the url and adid extras, wires the grid and the cancel text, then calls getAdShare, whose reply
 * fills the share field later. Both share paths read that field, so a tap made before the reply
 * arrives finds it null. In that case chat sharing shows an error toast and SMS sends the url
 * alone. Each path that starts another activity also finishes this one.
 */
package com.evtelin.zy.surprise.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.R;
import com.evtelin.zy.adapter.ShardeAdapter;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.Activity.SelectContactToSendCardActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.surprise.bean.AdShareJson;
import com.evtelin.zy.surprise.bean.Share;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享面板: the ShardeAdapter grid. The share url comes in as "Song_id" and the article as "adid";
 * the title and cover are fetched from /advert/adShare. 指遇 sends the article to a friend's chat
 * through SelectContactToSendCardActivity, 短信 opens the SMS app; the WeChat, QQ and Weibo SDKs are
 * not part of the app.
 */
public class ShardMoreActivity extends TActivity {
    /**
     * These are grid positions in ShardeAdapter's order; they must change if that order changes.
     */
    private static final int ZHIYU = 4;
    private static final int SMS = 6;

    private GridView shard_more_grid;
    private TextView shard_more_cancel;
    private String url;
    private int adid;
    private Share share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shard_more);
        url = getIntent().getStringExtra("Song_id");
        // A missing adid becomes 0, and getAdShare then sends it as "0".
        adid = getIntent().getIntExtra("adid", 0);

        shard_more_grid = (GridView) findViewById(R.id.shard_more_grid);
        shard_more_cancel = (TextView) findViewById(R.id.shard_more_cancel);
        shard_more_grid.setAdapter(new ShardeAdapter(this));
        shard_more_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == ZHIYU) {
                    shareToFriend();
                } else if (position == SMS) {
                    shareBySms();
                } else {
                    Toast.makeText(ShardMoreActivity.this, "暂不支持该分享方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shard_more_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getAdShare();
    }

    private void shareToFriend() {
        // The returned instance is not used; the call is made before the static getString read.
        SPManager.getInstance(this);
        String zhiyuNum = SPManager.getString("zhiyuNum", "");
        // An empty or missing zhiyuNum is taken as not logged in. This is checked before share, so
        // a logged-out user sees the login toast even while share is still null.
        if (zhiyuNum == null || zhiyuNum.equals("")) {
            Toast.makeText(this, "登入后才能分享", Toast.LENGTH_SHORT).show();
        } else if (share == null) {
            Toast.makeText(this, getString(R.string.errer), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, SelectContactToSendCardActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("img", share.getCoverimg());
            // adid goes on as an int extra, while url, img and title are strings.
            intent.putExtra("adid", adid);
            intent.putExtra("title", share.getTitle());
            startActivity(intent);
            finish();
        }
    }

    private void shareBySms() {
        // A bare "smsto:" carries no number, so the user picks the recipient in the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // With title "T" and url "u" the body is "T u"; before the reply arrives it is just "u".
        intent.putExtra("sms_body", (share == null ? "" : share.getTitle() + " ") + url);
        startActivity(intent);
        finish();
    }

    /**
     * The article's share title and cover: POST /advert/adShare {"adid"} → body.adshare.
     */
    private void getAdShare() {
        String httpurl = HttpContants.SERVER + "/advert/adShare";
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Map<String, String> map = new HashMap<String, String>();
        // The id is sent as a JSON string, e.g. 12 becomes "12".
        map.put("adid", "" + adid);
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AdShareJson adShareJson = GsonUtils.jsonToBean(response.toString(), AdShareJson.class);
                // Only a reply with msgCode 200 and a body replaces share. A parse result of null,
                // any other code, or a network error leaves share unchanged.
                if (adShareJson != null && adShareJson.getMsgCode() == 200 && adShareJson.getBody() != null) {
                    share = adShareJson.getBody().getAdshare();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are dropped silently; share stays null and both share paths fall back as
            // described above.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonRequest);
    }
}
