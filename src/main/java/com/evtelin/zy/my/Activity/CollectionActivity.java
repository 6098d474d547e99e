/*
 * Lists the user's saved items and lets the user delete or pick them. onCreate binds views with
 * ButterKnife and builds a swipe list with a single delete action. It sets an adapter while list
 * is still null, then test fetches the rows with a Volley POST whose response replaces the adapter
 * data. Swiping delete calls SurpriseHttp.adcoll and fetches the list again on success. Tapping a
 * row returns it to ChattingOperationCustomSample's listener when the intent carries
 * p2p_Collection equal to p2p; otherwise it opens SurpriseContentActivity for that row's adid.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evtelin.zy.R;
import com.evtelin.zy.albc.ChattingOperationCustomSample;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.my.adapter.CollectionAdapter;
import com.evtelin.zy.my.bean.CollectionInfo;
import com.evtelin.zy.surprise.bean.AdfavoJson;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

public class CollectionActivity extends TActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_layout_back_tv)
    TextView title_layout_back_tv;
    @Bind(R.id.title_layout_content)
    TextView title_layout_content;
    private CollectionAdapter adapter;
    /**
     * Replaced only when a response has at least one row. An empty response changes the adapter's
     * data but not this field.
     */
    private List<CollectionInfo.Collection> list;
    private SwipeMenuListView smlv;
    /**
     * Read once from the intent; the value p2p switches item taps to returning the item instead of
     * opening it.
     */
    private String p2p_Collection;


    @OnClick(R.id.title_layout_rl)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding must come before initView, which sets text on the bound title view.
        ButterKnife.bind(this);
        initView();
        test();

    }


    private void initView() {
        title_layout_content.setText(R.string.user_collection);
        p2p_Collection = getIntent().getStringExtra("p2p_Collection");
        smlv = (SwipeMenuListView) findViewById(R.id.smlv);

        smlv.setOnItemClickListener(this);

        // Every row gets the same one-item menu, so delete is always index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.color.bg_menu_red);
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.layout_width_120));
                menu.addMenuItem(deleteItem);

            }
        };
        smlv.setMenuCreator(creator);
        smlv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0: {
                        // The adid of the swiped row and the stored user number are passed to the
                        // delete call.
                        int adid = list.get(position).adid;
                        SPManager.getInstance(CollectionActivity.this);
                        adcoll(adid, SPManager.getString("zhiyuNum", ""));
                        break;
                    }

                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
        // The adapter is created while list may still be null, and getCollection later gives it
        // data through setListData.
        adapter = new CollectionAdapter(this, list);
        smlv.setAdapter(adapter);
    }

    private void adcoll(int adid, String zhiyuNum) {
        // The delete result comes back through a Retrofit callback. A failed call and any non-200
        // code show the same server-error toast.
        SurpriseHttp.adcoll(adid, zhiyuNum, new Callback<AdfavoJson>() {
            @Override
            public void onResponse(Response<AdfavoJson> response) {
                try {
                    // A null body or any other exception in this block shows the server error.
                    if (200 == response.body().getMsgCode()) {
                        Toast.makeText(CollectionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // On success the whole list is fetched again instead of removing the row
                        // locally.
                        test();
                    } else {
                        Toast.makeText(CollectionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(CollectionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(CollectionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCollection(){
        String httpurl = HttpContants.SERVER + "/psn/getColls";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("收藏数据+++" + response.toString());
                        CollectionInfo collectionInfo = GsonUtils.jsonToBean(response.toString(), CollectionInfo.class);
                        // Any code other than 200 leaves the current rows on screen and shows no
                        // message.
                        if (collectionInfo.getMsgCode() == 200) {
                            if (collectionInfo.getBody().colls != null && collectionInfo.getBody().colls.size() != 0) {
                                list = collectionInfo.getBody().colls;
                                adapter.setListData(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A null or empty colls list clears the adapter with a new empty
                                // list.
                                List<CollectionInfo.Collection> lists = new ArrayList<CollectionInfo.Collection>();
                                adapter.setListData(lists);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("新好友错误列表" + error);
                Toast.makeText(CollectionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The request runs asynchronously, and the adapter is updated in the listener when it
        // completes.
        requestQueue.add(jsonRequest);
    }

    /**
     * Called at startup and after each successful delete to reload the collection.
     */
    private void test() {
        getCollection();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        System.out.println("/*/*/*/*/*/*/*/*/*/*/*");
        // In p2p mode the selected item and the value 2 go to the chat listener and this screen
        // closes. Otherwise the row's adid is passed to SurpriseContentActivity as the adid extra.
        // Both paths index the list field by the tapped position.
        if (p2p_Collection != null && p2p_Collection.equals("p2p")) {
            ChattingOperationCustomSample.selectContactListener.onSelectCompleted(list.get(position),2);
            finish();
        } else {
            System.out.println("1111111111111" + list.get(position).adid);
            Intent intent = new Intent(this, SurpriseContentActivity.class);
            intent.putExtra("adid", list.get(position).adid);
            startActivity(intent);
        }
    }
}
