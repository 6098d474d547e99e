/*
 * Shows the signed-in user's friend list from the server and, when a friend is tapped, passes the
 * choice to the static ChattingOperationCustomSample.selectContactListener and closes. onCreate
 * fills the views by injection, initView reads the intent extras and wires the back button, and
 * getFriendlist then posts the request whose callback builds the adapter and the item-click
 * handler. The extras set the mode. With url, img and title present and a nonzero adid, the tap
 * sends a Share with type 3. Otherwise, with p2p_card present, it sends the tapped FriendList
 * entry with type 1. With neither, a tap does nothing.
 */
package com.evtelin.zy.friend.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.R;
import com.evtelin.zy.albc.ChattingOperationCustomSample;
import com.evtelin.zy.friend.adapter.FriendListAdapter;
import com.evtelin.zy.friend.bean.FriendlistJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.surprise.bean.Share;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_friendlsit)
public class SelectContactToSendCardActivity extends Activity implements
        View.OnClickListener {

    @ViewInject(R.id.ll_friend_back)
    private LinearLayout ll_friend_back;
    private FriendListAdapter friendListAdapter;
    @ViewInject(R.id.friend_listview)
    private ListView friend_listview;
    private List<FriendlistJson.FriendList> list;
    private Context context;

    private String url;
    private String img;
    private int adid;
    private String title;
    private String p2p_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, because ll_friend_back and friend_listview are
        // only filled in here; calling setOnClickListener first would hit a null field.
        ViewUtils.inject(this);

        context = getApplicationContext();
        // Starts empty so the size printed in the success callback works before the server list
        // replaces it, and so the no-friends branch still has a list for its adapter.
        list = new ArrayList<FriendlistJson.FriendList>();

        initView();
        getFriendlist();

    }

    private void initView() {
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        // adid falls back to 0 when the extra is missing, and 0 turns off share mode in the click
        // handler.
        adid = getIntent().getIntExtra("adid", 0);
        title = getIntent().getStringExtra("title");
        p2p_card = getIntent().getStringExtra("p2p_card");

        ll_friend_back.setOnClickListener(this);
    }

    /**
     * Posts {"zhiyuNum": <own number>} to /user/getMyFriend and fills the list from the reply on
     * the main thread. A msgCode other than "200", or any Volley error, only shows a server-error
     * toast and leaves the list as it was.
     */
    public void getFriendlist() {
        // --------------------------------通过Volley获取好友列表-----------------
        String httpurl = HttpContants.SERVER + "/user/getMyFriend";
        // A new Volley queue is created for each call rather than reusing a shared one.
        RequestQueue requestQueue = Volley
                .newRequestQueue(SelectContactToSendCardActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        SPManager.getInstance(SelectContactToSendCardActivity.this);
        // The number comes from SPManager and is an empty string when none is saved, so the
        // request is still sent with an empty value.
        map.put("zhiyuNum", SPManager.getString("zhiyuNum", ""));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("好友列表123" + response);
                        FriendlistJson friendlistJson = GsonUtils.jsonToBean(response
                                .toString(), FriendlistJson.class);
                        // Success is decided by the msgCode string alone; the HTTP success of the
                        // call is not enough.
                        if (friendlistJson.msgCode.equals("200")) {
                            System.out.println(list.size() + "几个好友1");

                            if (friendlistJson.body.friendsList != null) {
                                // The field is replaced by the server list. The click handler
                                // reads this field when a tap happens, so a position maps into the
                                // server list and not into the initial empty one.
                                list = friendlistJson.body.friendsList;
                                System.out.println(list.size() + "几个好友2");
                                friendListAdapter = new FriendListAdapter(
                                        SelectContactToSendCardActivity.this, list);
                                friend_listview.setAdapter(friendListAdapter);
                                friend_listview.setOnItemClickListener(new
                                        AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Share mode is checked first, so an intent carrying both
                                        // share extras and p2p_card always sends the share.
                                        if (url != null && img != null && title != null && adid != 0) {
                                            Share share = new Share();
                                            share.setCoverimg(img);
                                            share.setTitle(title);
                                            share.setUrl(url);
                                            // The ad id travels in the description as text; for
                                            // example, adid 42 becomes "42".
                                            share.setDes(String.valueOf(adid));
                                            share.setFiendID(list.get(position).zhiyuNum);
                                            // Type 3 tells the listener that a Share was sent;
                                            // finish() then closes the picker at once.
                                            ChattingOperationCustomSample.selectContactListener.onSelectCompleted(share, 3);
                                            finish();
                                        } else if (p2p_card != null) {
                                            ChattingOperationCustomSample
                                                    .selectContactListener.
                                                    onSelectCompleted(
                                                            list.get(position),
                                                            1);
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                // A null friendsList still gets an adapter over the current list,
                                // so the ListView shows an empty list, and a toast asks the user
                                // to add friends.
                                friendListAdapter = new FriendListAdapter(
                                        context, list);
                                friend_listview.setAdapter(friendListAdapter);
                                Toast.makeText(
                                        SelectContactToSendCardActivity.this,
                                        "你还没有好友，赶紧去添加吧", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } else {
                            Toast.makeText(SelectContactToSendCardActivity.this,
                                    "服务器异常", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("错误列表" + error);
                    Toast.makeText(SelectContactToSendCardActivity.this, "服务器异常",
                            Toast.LENGTH_SHORT).show();
                }

        }) {
            @Override
            public Map<String, String> getHeaders(){
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Accept", "application/json");
                hashMap.put("Content-Type", "application/json; charset=UTF-8");
                return hashMap;
            }
        };
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; it just closes the activity without calling the listener.
        switch (v.getId()) {
            case R.id.ll_friend_back:
                finish();
                break;

        }

    }

}
