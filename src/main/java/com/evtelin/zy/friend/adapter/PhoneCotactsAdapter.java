/*
 * Shows phone contacts (Person) with a status button whose image and clickability depend on
 * getStartus, and reports a tap on that button through PhoneCallBack.setPositon with the row
 * position. addRes appends rows and upDateRes replaces them, and both refresh the list. addFriend
 * sends an add-friend request to /user/addFriend. It refuses to resend to the last account that
 * got a response and refuses to add the user's own number.
 */
package com.evtelin.zy.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.R;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.model.Person;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhoneCotactsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private viewHolder vh = null;
    private List<Person> pers;
    private BitmapUtils bitmapUtils;
    /**
     * Holds the last friend account whose add request got a response. It starts as "1" and
     * remembers only one account at a time.
     */
    private String isaddFriend_account = "1";
    private PhoneCallBack callBack;

    public PhoneCotactsAdapter(Context context, List<Person> pers) {
        this.context = context;
        this.pers = pers;
        bitmapUtils = new BitmapUtils(context);
        inflater = LayoutInflater.from(context);
        // A null list is swapped for an empty ArrayList, so addRes and upDateRes can always add to
        // pers.
        if (pers == null) {
            this.pers = new ArrayList<Person>();
        } else
            this.pers = pers;
    }

    public void setCallBack(PhoneCallBack callBack) {
        this.callBack = callBack;
    }

    public void addRes(List<Person> data) {
        pers.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object the adapter holds, then asks the ListView to redraw.
     */
    public void upDateRes(List<Person> data) {
        pers.clear();
        pers.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pers == null ? 0 : pers.size();
    }

    @Override
    public Object getItem(int position) {
        return pers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_phonecontactslist,
                    parent, false);
            vh = new viewHolder();
            vh.phone_icon = (ImageView) convertView.findViewById(R.id.phone_icon);
            vh.phone_name = (TextView) convertView.findViewById(R.id.phone_name);
            vh.phone_num = (TextView) convertView.findViewById(R.id.phone_msg);
            vh.contact_phone_status = (ImageView) convertView.findViewById(R.id.contact_phone_status);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        Person per = pers.get(position);
        // The position goes on the status button so the click callbacks can report which contact
        // was tapped.
        vh.contact_phone_status.setTag(position);
        vh.phone_name.setText(per.getName());
        vh.phone_num.setText(per.getPhone());
        System.out.println("什么状态：：" + per.getStartus());
        // Status 2 shows the add button, or the waiting image when iswait is 3, and stays
        // clickable in both cases.
        if (per.getStartus() == 2) {
            vh.contact_phone_status.setBackgroundResource(R.drawable.add_contacts);// 未添加联系人
            if (per.getIswait() == 3) {
                per.setIswait(3);
                vh.contact_phone_status
                        .setBackgroundResource(R.drawable.add_wait);// 未验证联系人
            }
            // 点击未添加联系人的按钮回调
            vh.contact_phone_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.setPositon((Integer) v.getTag());
                }
            });

        } else if (per.getStartus() == 1) {
            vh.contact_phone_status.setBackgroundResource(R.drawable.added_search);// 已经添加联系人
            // Already-added contacts lose any listener left from a recycled row, so tapping does
            // nothing.
            vh.contact_phone_status.setOnClickListener(null);
        } else if (per.getStartus() == 0) {

            // Status 0 shows the invite button, or the waiting image when type is 2, and the tap
            // goes to the same callback. A status outside 0 to 2 changes neither the background
            // nor the listener.
            vh.contact_phone_status
                    .setBackgroundResource(R.drawable.invitation_contacts_1);// 未使用app客户端
            if (per.getType() == 2) {
                per.setType(2);
                vh.contact_phone_status
                        .setBackgroundResource(R.drawable.add_wait);// 未验证联系客户
            }
            // 点击未使用联系人的按钮回调
            vh.contact_phone_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.setPositon((Integer) v.getTag());
                }
            });
        }
        return convertView;
    }

    public void addFriend(final String friend_account) {

        // A repeat of the last account that got a response only shows a please-wait toast and
        // sends nothing. For example, after "A" succeeds, addFriend("A") is refused, while
        // addFriend("B") is sent.
        if (friend_account.equals(isaddFriend_account)) {

            Toast.makeText(context, "你已经添加了，请耐心等待",
                    Toast.LENGTH_SHORT).show();


        } else {
            SPManager.getInstance(context);
            // The user's own number, read from SPManager, cannot be added; comparing with an empty
            // saved number only matches an empty friend_account.
            if (SPManager.getString("zhiyuNum", "").equals(friend_account)) {
                Toast.makeText(context, "自己不能添加自己为好友",
                        Toast.LENGTH_SHORT).show();
            } else {
                // --------------------------------通过Volley发送添加好友请求-----------------
                String httpurl = HttpContants.SERVER + "/user/addFriend";
                // Uses the app-wide shared queue, which must already exist before this runs.
                RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
                Map<String, String> map = new HashMap<>();
                SPManager.getInstance(context);
                map.put("user_account",
                        SPManager.getString("zhiyuNum", ""));
                map.put("friend_account", friend_account);
                // Every request carries the same fixed greeting as request_info.
                map.put("request_info", "你好");
                JSONObject jsonObject = new JSONObject(map);
                JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                        Request.Method.POST, httpurl, jsonObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                System.out.println("添加好友列表" + response);
                                // The account is remembered as soon as any response arrives,
                                // whatever its content. An error response leaves it unchanged, so
                                // the same account can be tried again.
                                isaddFriend_account = friend_account;
                                Toast.makeText(context, "添加成功",
                                        Toast.LENGTH_SHORT).show();

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("添加好友错误列表" + error);
                        Toast.makeText(context, "服务器异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }) {
                    @Override
                    public Map<String, String> getHeaders(){
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Accept", "application/json");
                        hashMap.put("Content-Type",
                                "application/json; charset=UTF-8");
                        return hashMap;
                    }
                };
                requestQueue.add(jsonRequest);
            }

        }
    }

    private class viewHolder {
        ImageView phone_icon;
        TextView phone_name;
        TextView phone_num;
        // 0添加未使用客户端添加的联系人 1已添加联系人 2 未添加联系人
        ImageView contact_phone_status;
    }

    /**
     * Set through setCallBack before any status 0 or status 2 button is tapped; it receives the
     * tapped row's position.
     */
    public interface PhoneCallBack {
        void setPositon(int positon);
    }

}
