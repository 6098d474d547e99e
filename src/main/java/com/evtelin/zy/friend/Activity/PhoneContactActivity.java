/*
 * Lists the device's contacts that have a mobile number and marks which of them the server knows.
 * onCreate reads the contacts into pers, joins their numbers into phoneNum, then posts that string
 * with the saved account to the mobileFriends endpoint; the order matters because getStringPhone
 * reads pers and getPhoneStart reads phoneNum. When the reply has code 200, status and friend
 * account are copied onto the matching Person entries and a new adapter is attached to the list.
 * Row button taps come back through setPositon, which either asks the adapter to add a friend or
 * sends an invitation SMS.
 */
package com.evtelin.zy.friend.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.adapter.PhoneCotactsAdapter;
import com.evtelin.zy.friend.bean.ContactFriendJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.model.Person;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_phone_contact)
public class PhoneContactActivity extends TActivity implements View.OnClickListener, PhoneCotactsAdapter.PhoneCallBack, AdapterView.OnItemClickListener {

    private final String TAG = PhoneContactActivity.class.getSimpleName();
    private ContentResolver cr;
    @ViewInject(R.id.phone_contact_back)
    private LinearLayout phone_contact_back;
    @ViewInject(R.id.phone_contact_listview)
    private ListView phone_contact_listview;
    private PhoneCotactsAdapter phoneCotactsAdapter;
    /**
     * Header view added to the list in initView; it occupies list position 0, which onItemClick
     * treats as the search entry.
     */
    private View cView;
    /**
     * Starts empty and is only appended to, so each number ends with a comma, e.g. "111,222,".
     */
    private String phoneNum = "";
    /**
     * Replaced by the server's data list on a successful reply; used only for matching against
     * pers.
     */
    private List<ContactFriendJson.BodyEntity.DataEntity> list;
    private String AllphoneNum;
    /**
     * Saved account read from preferences under "zhiyuNum", empty if nothing was saved; sent as
     * user_account.
     */
    private String account;
    /**
     * One entry per mobile number found on the device; updated in place by the server reply and
     * handed to the adapter.
     */
    private List<Person> pers;
    /**
     * Hidden once the request ends, on success or error.
     */
    @ViewInject(R.id.jiazai)
    private ProgressBar jiazai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        SPManager.getInstance(this);
        account = SPManager.getString("zhiyuNum","");
        cr = this.getContentResolver();
        list = new ArrayList<>();
        pers = new ArrayList<>();
        // Must run first: getStringPhone and getPhoneStart both depend on pers being filled.
        getPerson();
        //拼接字符串
        getStringPhone();
        getPhoneStart();
        initView();
    }

    /**
     * Joins every number with a trailing comma: two contacts "111" and "222" give "111,222,".
     * phoneNum is never reset, so a second call would append the numbers again.
     */
    public void getStringPhone() {
        for (int i = 0; i < pers.size(); i++) {
            phoneNum += pers.get(i).getPhone()+",";
        }
        System.out.println("拼接了？"+phoneNum);
    }

    /**
     * The header must be added here before the list gets an adapter. The adapter built here is not
     * set on the list; the list receives one only in the success callback of getPhoneStart.
     */
    private void initView() {
        cView = View.inflate(this, R.layout.item_search, null);
        phone_contact_listview.addHeaderView(cView);
        phone_contact_back.setOnClickListener(this);
        phoneCotactsAdapter = new PhoneCotactsAdapter(this, pers);
    }

    /**
     * Runs one contacts query, then one phone query per contact filtered by CONTACT_ID. A contact
     * with two mobile numbers yields two Person entries; one with no mobile number yields none. It
     * runs on the main thread from onCreate.
     */
    public void getPerson() {
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, null);

        while (c.moveToNext()) {
            int id = c.getInt(0);
            String name = c.getString(1);
            System.out.println("手机通讯录联系人名字" + name);
            Cursor cc = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE
            }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id + ""}, null);

            // Column 1 is TYPE and column 0 is NUMBER, following the projection order above; only
            // TYPE_MOBILE rows become Person entries.
            while(cc.moveToNext()){
                //手机
                if(cc.getInt(1)== ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE){
                    pers.add(new Person(name, cc.getString(0)));
                }
            }
            // Each per-contact cursor is closed inside the loop so cursors do not pile up across
            // contacts.
            cc.close();
        }
        c.close();
    }

    /**
     * Posts JSON {"user_account": account, "mobiles": joined numbers} and fills in the contact
     * statuses when the reply arrives.
     */
    private void getPhoneStart(){
        String httpurl = HttpContants.SERVER + "/web/user/mobileFriends";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String,String> map = new HashMap<>();
        map.put("user_account", account);
        // Strips the trailing comma: "111,222," becomes "111,222". An empty string, when there are
        // no mobile contacts, is sent as is.
        if (phoneNum.length()>1)
            map.put("mobiles",phoneNum.substring(0,phoneNum.length()-1));
        else
            map.put("mobiles",phoneNum);
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("遍历通讯录" + response);
                        ContactFriendJson contactFriendJson = GsonUtils.jsonToBean(response.toString(), ContactFriendJson.class);
                        jiazai.setVisibility(View.GONE);
                        // Only code 200 updates the list; any other code just hides the progress
                        // bar and shows nothing.
                        if (contactFriendJson.getMsgCode() == 200) {
                                list = contactFriendJson.getBody().getData();
                            System.out.println("*******" + list.size() + "------" + pers.size());
                                // Each server entry is compared with each contact by exact string
                                // equality of account and phone, so numbers stored with spaces or
                                // a country prefix do not match. Every contact with the same
                                // number receives the status.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < pers.size(); j++) {
                                        if (list.get(i).getAccount() != null && pers.get(j).getPhone() != null)
                                            if (list.get(i).getAccount().equals(pers.get(j).getPhone())){
                                                pers.get(j).setStartus(list.get(i).getStatus());
                                                // The friend account is copied only when present, so
                                                // a null value leaves zhiyuNum unchanged.
                                                if (list.get(i).getFriend_account() != null){
                                                    pers.get(j).setZhiyuNum(list.get(i).getFriend_account());
                                                }
                                            }
                                    }
                                }
                            // The callback and item listener are registered only here, so row
                            // buttons and the header do nothing until a 200 reply arrives.
                            phoneCotactsAdapter = new PhoneCotactsAdapter(PhoneContactActivity.this,pers);
                            phone_contact_listview.setAdapter(phoneCotactsAdapter);
                            phoneCotactsAdapter.setCallBack(PhoneContactActivity.this);
                            phone_contact_listview.setOnItemClickListener(PhoneContactActivity.this);
                            }
                        }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("遍历通讯录失败" + error);
                jiazai.setVisibility(View.GONE);
                Toast.makeText(PhoneContactActivity.this, "服务器异常",Toast.LENGTH_SHORT).show();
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
     * divideMessage splits text that exceeds one SMS into parts, and each part is sent separately.
     * No sent or delivery intents are passed, so the result is not reported back.
     */
    public void sendSMS(String phoneNumber,String message)
    {
        //获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        //拆分短信内容（手机短信长度限制）
        List<String> divideContents = smsManager.divideMessage(message);
        for (String text : divideContents) {
            smsManager.sendTextMessage(phoneNumber, null, text, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_contact_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Status 2 sets iswait to 3 and passes the contact's zhiyuNum to adapter.addFriend. Status 0
     * sets type 2 and texts an invitation to the contact's phone. Any other status only refreshes
     * the list.
     */
    @Override
    public void setPositon(int positon) {
        if (((Person) phoneCotactsAdapter.getItem(positon)).getStartus()== 2) {
            ((Person) phoneCotactsAdapter.getItem(positon)).setIswait(3);
            phoneCotactsAdapter.addFriend(pers.get(positon).getZhiyuNum());
        }else 
            if (((Person) phoneCotactsAdapter.getItem(positon)).getStartus()== 0) {
            ((Person) phoneCotactsAdapter.getItem(positon)).setType(2);
                sendSMS(pers.get(positon).getPhone(), "指遇邀请你加入。");
            Toast.makeText(PhoneContactActivity.this, "发短信", Toast.LENGTH_SHORT).show();

        }
        phoneCotactsAdapter.notifyDataSetChanged();

    }

    /**
     * Only position 0, the header, reacts: pers is serialized with Gson using an ArrayList<Person>
     * TypeToken and passed as the "list" extra, which SearchPhoneListActivity decodes with the
     * same type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (position==0){
            intent = new Intent(this,SearchPhoneListActivity.class);
            Type type = new TypeToken<ArrayList<Person>>(){}.getType();
            Gson gson = new Gson();
            String json = gson.toJson(pers, type);
            intent.putExtra("list",json);
            startActivity(intent);
        }
    }
}
