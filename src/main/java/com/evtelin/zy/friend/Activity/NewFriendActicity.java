/*
 * Shows the signed-in user's pending friend requests and lets them accept one. The list has a
 * header with search and phone-contacts entries. The list is fetched by a Volley POST keyed by the
 * account stored under "zhiyuNum". A successful response is cached in shared preferences and
 * replayed when a later request fails. Rows open the requester's profile, and the adapter's
 * callback marks a row as accepted and posts the acceptance through agreeFriend. The list is
 * fetched from initView and again from onResume, so a first start requests it twice.
 */
package com.evtelin.zy.friend.Activity;

import android.content.Context;
import android.content.Intent;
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
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.adapter.NewFriendAdapter;
import com.evtelin.zy.friend.bean.NewFirendListJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新的朋友
 *
 */
@ContentView(R.layout.activity_new_friend)
public class NewFriendActicity extends TActivity implements View.OnClickListener, NewFriendAdapter.OnSelectCallBack {
    /** 两个搜索框 */
    private View cView;
    /**
     * Both rows live in the inflated header view cView, not in the activity layout, so their
     * clicks reach onClick through their own ids.
     */
    private LinearLayout search_Layout,add_Layout;
    @ViewInject(R.id.ll_new_friend_back)
    private LinearLayout ll_new_friend_back;
    @ViewInject(R.id.new_friend_listview)
    private ListView new_friend_listview;

    /**账号*/
    private String account;
    // sharedpreference
    private SPManager sp;



    /**适配器*/
    private NewFriendAdapter newFriendAdapter;
    /**
     * Replaced by the server's list on each successful or cached load; the row click listener and
     * SetPisition both index into whatever this field holds at click time.
     */
    private List<NewFirendListJson.NewFriend> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; it must run before initView, which dereferences
        // ll_new_friend_back and new_friend_listview.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        cView = View.inflate(this, R.layout.item_search_contact, null);
        search_Layout = (LinearLayout) cView.findViewById(R.id.searche_content);
        add_Layout=(LinearLayout) cView.findViewById(R.id.phone_contact);
        search_Layout.setOnClickListener(this);
        add_Layout.setOnClickListener(this);
        sp = SPManager.getInstance(this);
        SPManager.getInstance(this);
        // Empty string when no account is stored; that value is then sent as user_account.
        account = SPManager.getString("zhiyuNum", "");
        System.out.println("新好友的"+account);
        ll_new_friend_back.setOnClickListener(this);
        list = new ArrayList<>();
        // This adapter is not attached here; an adapter is set on the list view only once a
        // response or cached result arrives.
        newFriendAdapter = new NewFriendAdapter(this, list);
        // The header takes list position 0, so every request row sits one position higher than its
        // index in list; the click handlers subtract 1 for this.
        new_friend_listview.addHeaderView(cView);
        getNewFriend();
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the two header rows register this listener.
        switch (v.getId()) {
            case R.id.ll_new_friend_back:
                onBackPressed();
                break;
            //搜索
            case R.id.searche_content:
                Intent intent01 = new Intent(this, SearchNewFriendListActivity.class);
                startActivity(intent01);
                break;
            //通讯录
            case R.id.phone_contact:
                Intent intent = new Intent(this, PhoneContactActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 新朋友列表
     */
    public void getNewFriend() {
        String httpurl = HttpContants.SERVER + "/user/addFriendList";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        map.put("user_account", account);
        // The request body is a single JSON object, for example {"user_account": "<account>"}.
        JSONObject jsonObject = new JSONObject(map);
        final JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("新好友列表" + response);
                        NewFirendListJson newFirendListJson = GsonUtils.jsonToBean(response.toString(), NewFirendListJson.class);
                        // msgCode is compared as the string "200", not as a number.
                        if (newFirendListJson.msgCode.equals("200")) {
                            if (newFirendListJson.body != null) {
                                // Keeps the raw response so onErrorResponse can rebuild the same
                                // list when the network fails.
                                sp.setString("addFriendList", response.toString());
                                sp.EditCommit();
                                // A new adapter is built around the server list instead of
                                // refilling the old one, so list and the adapter share the same
                                // list object from here on.
                                list = newFirendListJson.body.vertyies;
                                newFriendAdapter = new NewFriendAdapter(NewFriendActicity.this, list);
                                new_friend_listview.setAdapter(newFriendAdapter);
                                new_friend_listview.setAdapter(newFriendAdapter);
                                // Accept buttons in the rows report back through SetPisition.
                                newFriendAdapter.setCallBack(NewFriendActicity.this);
                                new_friend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(NewFriendActicity.this, OtherUserInfoActivity.class);
                                        // Subtracts the header offset: tapping the first request
                                        // row gives position 1, which reads list.get(0); the same
                                        // zhiyuNum is sent as both friendId and friend_account.
                                        intent.putExtra("friendId", list.get(position - 1).zhiyuNum);
                                        intent.putExtra("account", account);
                                        intent.putExtra("friend_account",list.get(position-1).zhiyuNum);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // With no body the previous list (empty on first load) is shown
                                // again and the user is told nobody has sent a request yet.
                                newFriendAdapter = new NewFriendAdapter(NewFriendActicity.this, list);
                                new_friend_listview.setAdapter(newFriendAdapter);
                                Toast.makeText(NewFriendActicity.this, "目前还没有人", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(NewFriendActicity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 网络失败时使用缓存的列表
                NewFirendListJson newFirendListJson = GsonUtils.jsonToBean(sp.getString("addFriendList", ""), NewFirendListJson.class);
                // The cache defaults to an empty string and is only used when it parses to a 200
                // result with a body; this mirrors the success branch so clicks behave the same
                // offline.
                if (newFirendListJson != null && "200".equals(newFirendListJson.msgCode)&&newFirendListJson.body!=null){
                    list = newFirendListJson.body.vertyies;
                    newFriendAdapter = new NewFriendAdapter(NewFriendActicity.this, list);
                    new_friend_listview.setAdapter(newFriendAdapter);
                    new_friend_listview.setAdapter(newFriendAdapter);
                    newFriendAdapter.setCallBack(NewFriendActicity.this);
                    new_friend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(NewFriendActicity.this, OtherUserInfoActivity.class);
                            intent.putExtra("friendId", list.get(position - 1).zhiyuNum);
                            intent.putExtra("account", account);
                            intent.putExtra("friend_account",list.get(position-1).zhiyuNum);
                            startActivity(intent);
                        }
                    });
                }
                System.out.println("新好友错误列表" + volleyError);
                // The error toast is shown even when the cached list was restored.
                Toast.makeText(NewFriendActicity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Declares JSON in both directions with UTF-8 for the posted body.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Sends asynchronously; the list only changes later inside the listeners above.
        requestQueue.add(jsonRequest);
    }

    /**
     * 添加朋友的点击事件
     * @param position
     */
    @Override
    public void SetPisition(int position) {
        // Here position is an adapter index with no header offset, which matches the
        // list.get(position) call below. A row already flagged as accepted only gets an "already
        // added" toast.
        if (((NewFirendListJson.NewFriend) newFriendAdapter.getItem(position)).isselected()) {
            Toast.makeText(NewFriendActicity.this, "已添加", Toast.LENGTH_SHORT).show();
        }else {
            ((NewFirendListJson.NewFriend) newFriendAdapter.getItem(position)).setIsselected(true);
            agreeFriend(this, list.get(position).zhiyuNum);
        }
        // Redraws the rows in both branches so the accepted state shows at once.
        newFriendAdapter.notifyDataSetChanged();
    }

    /**
     * 同意好友
     */
    public static void agreeFriend(final Context context, String friend_account) {
        // Static so it can be called with any Context; it reads the current account itself rather
        // than using the activity's account field.
        String httpurl = HttpContants.SERVER + "/user/makeSureFriend";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(context);
        System.out.println("值对不对啊~~~~"+friend_account+"####3  "+SPManager.getString("zhiyuNum", ""));
        SPManager.getInstance(context);
        map.put("user_account",  SPManager.getString("zhiyuNum", ""));
        map.put("friend_account", friend_account);
        // handle "1" is the value this screen sends for accepting a request.
        map.put("handle", "1");
        JSONObject jsonObject = new JSONObject(map);
        final JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is only logged; the row's accepted flag has already been
                        // set by the caller.
                        System.out.println("同意好友列表" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("同意好友错误列表" + volleyError);
                // Uses the caller's context for the toast, since a static method has no activity
                // of its own.
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back into view, such as after returning from the
        // search, contacts or profile screens, so the list reflects changes made there.
        getNewFriend();
    }
}
