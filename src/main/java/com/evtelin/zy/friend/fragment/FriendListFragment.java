/*
 * Shows the user's friends from the server and opens an IM chat with the friend tapped. Each time
 * the fragment resumes, onResume calls getFriendlist, which posts the stored zhiyuNum as JSON to
 * /user/getMyFriend through a new Volley queue. A "200" reply puts a new list and a fresh
 * FriendListAdapter on the ListView; any other reply, or a network error, shows a toast. The click
 * listener reads the list field at tap time, so it indexes the same rows the current adapter
 * shows.
 */
package com.evtelin.zy.friend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.adapter.FriendListAdapter;
import com.evtelin.zy.friend.bean.FriendlistJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 好友列表：点击好友打开与他的聊天
 */
public class FriendListFragment extends Fragment {
    private ListView friend_listview;
    private FriendListAdapter friendListAdapter;
    private List<FriendlistJson.FriendList> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        friend_listview = (ListView) view.findViewById(R.id.friend_list_listview);
        // Starts empty so the ListView has an adapter before the first reply arrives.
        list = new ArrayList<FriendlistJson.FriendList>();
        friendListAdapter = new FriendListAdapter(getActivity(), list);
        friend_listview.setAdapter(friendListAdapter);
        friend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 打开与该好友的聊天
                startActivity(MyApplication.mIMKit.getChattingActivityIntent(list.get(position).zhiyuNum));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView asks the server again each time the fragment
        // comes back to the foreground.
        getFriendlist();
    }

    /**
     * 我的好友列表
     */
    public void getFriendlist() {
        String httpurl = HttpContants.SERVER + "/user/getMyFriend";
        // A new request queue is made on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        // Called only for its effect, before the static SPManager.getString read; its return value
        // is unused.
        SPManager.getInstance(getActivity());
        // An empty zhiyuNum is sent when none is stored.
        map.put("zhiyuNum", SPManager.getString("zhiyuNum", ""));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("好友列表" + response);
                        // The reply may arrive after the fragment has detached; then nothing is
                        // shown.
                        if (getActivity() == null) {
                            return;
                        }
                        FriendlistJson friendlistJson = GsonUtils.jsonToBean(response.toString(), FriendlistJson.class);
                        // msgCode is a String here and is compared with "200". A missing body or
                        // friendsList counts as no friends.
                        if ("200".equals(friendlistJson.msgCode)) {
                            if (friendlistJson.body != null && friendlistJson.body.friendsList != null) {
                                list = friendlistJson.body.friendsList;
                            } else {
                                list = new ArrayList<FriendlistJson.FriendList>();
                            }
                            // The list object was replaced, so a new adapter is set instead of
                            // notifying the old one.
                            friendListAdapter = new FriendListAdapter(getActivity(), list);
                            friend_listview.setAdapter(friendListAdapter);
                        } else {
                            Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("好友列表错误" + error);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Tells the server that the POST body is JSON in UTF-8 and that a JSON reply is
                // expected.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Accept", "application/json");
                hashMap.put("Content-Type", "application/json; charset=UTF-8");
                return hashMap;
            }
        };
        requestQueue.add(jsonRequest);
    }
}
