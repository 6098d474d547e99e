/*
 * Lets the user search friend requests fetched from the server, open them, and accept them. init
 * attaches the text watcher and starts getNewFriend, which posts the saved account to
 * addFriendList. Only a reply with msgCode "200" and a body builds the adapter and wires the
 * AutoCompleteTextView, its item click and the adapter's accept callback, so typing shows no
 * suggestions before that. Picking a suggestion opens OtherUserInfoActivity for that account, and
 * SetPisition marks an entry selected and passes it to agreeFriend.
 */
package com.evtelin.zy.friend.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.adapter.SearchNewFriendAdapter;
import com.evtelin.zy.friend.bean.NewFirendListJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchNewFriendListActivity extends TActivity implements AdapterView.OnItemClickListener, View.OnClickListener,SearchNewFriendAdapter.OnSearchSelectCallBack {

    private LinearLayout search_back;
    private AutoCompleteTextView autoCompleteTextView;
    private Button ib_dialog_editname_clear;
    private TextView search_friend_titile;
    /**
     * Emptied in init, then replaced by body.vertyies from a successful reply.
     */
    private List<NewFirendListJson.NewFriend> list;
    private SearchNewFriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as SearchPhoneListActivity, so both use the same view ids.
        setContentView(R.layout.activity_seachfriendlsit);
        search_back = (LinearLayout) findViewById(R.id.searchfriend_back);
        search_back.setOnClickListener(this);
        ib_dialog_editname_clear = (Button) findViewById(R.id.ib_dialog_editname_clear);
        ib_dialog_editname_clear.setOnClickListener(this);
        search_friend_titile = (TextView) findViewById(R.id.search_friend_titile);
        search_friend_titile.setText("搜索新朋友");
        init();
    }

    public void getNewFriend(){
        String httpurl = HttpContants.SERVER + "/user/addFriendList";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(this);
        map.put("user_account",SPManager.getString("zhiyuNum",""));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("新好友列表"+response);
                        NewFirendListJson newFirendListJson = GsonUtils.jsonToBean(response.toString(), NewFirendListJson.class);
                        // msgCode is compared as the string "200". Any other value shows a toast;
                        // "200" with a null body does nothing visible.
                        if (newFirendListJson.msgCode.equals("200")){
                            if (newFirendListJson.body != null){
                                list = newFirendListJson.body.vertyies;
                                adapter = new SearchNewFriendAdapter(SearchNewFriendListActivity.this,list);
                                autoCompleteTextView.setAdapter(adapter);
                                // Suggestions start after one typed character.
                                autoCompleteTextView.setThreshold(1);
                                autoCompleteTextView.setOnItemClickListener(SearchNewFriendListActivity.this);
                                adapter.setCallBack(SearchNewFriendListActivity.this);
                            }
                        }else{
                            Toast.makeText(SearchNewFriendListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("新好友错误列表" + error);
                Toast.makeText(SearchNewFriendListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    /**
     * The view must be found before getNewFriend, because the reply callback sets the adapter on
     * it; Volley delivers that callback later on the main thread.
     */
    private void init() {
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoTextView);
        autoCompleteTextView.addTextChangedListener(watcher);
        list = new ArrayList<>();
        getNewFriend();
    }

    /**
     * Any text change, including setText from onItemClick, shows the clear button; only the clear
     * button hides it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the filtered dropdown, so the entry is read from the adapter
        // rather than from list.
        NewFirendListJson.NewFriend pc = (NewFirendListJson.NewFriend) adapter.getItem(position);
        autoCompleteTextView.setText(pc.zhiyuNum);
        Intent intent = new Intent(this, OtherUserInfoActivity.class);
        intent.putExtra("friendId", pc.zhiyuNum);
        // Both extras carry the same zhiyuNum.
        intent.putExtra("friend_account",pc.zhiyuNum);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchfriend_back:
                onBackPressed();
                break;
            case R.id.ib_dialog_editname_clear:
                // setText("") fires afterTextChanged, which makes the button visible again; hiding
                // it on the next line must come after that, or the button would stay shown.
                autoCompleteTextView.setText("");
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void SetPisition(int position) {
        // An entry already marked selected only shows a toast. Otherwise the flag is set before
        // agreeFriend runs, so a second tap takes this first branch whatever agreeFriend does.
        if (((NewFirendListJson.NewFriend)adapter.getItem(position)).isselected()){
            Toast.makeText(this, "已添加",Toast.LENGTH_SHORT).show();
        }else{
            ((NewFirendListJson.NewFriend)adapter.getItem(position)).setIsselected(true);
            adapter.agreeFriend(((NewFirendListJson.NewFriend)adapter.getItem(position)).zhiyuNum);
            Toast.makeText(this, "sssss",Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

}
