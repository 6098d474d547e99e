/*
 * Shows two grids of navigation columns, the user's chosen ones and the rest, and lets the user
 * move columns between them. The chosen list arrives in the launching intent; the full list is
 * fetched from the server, and every entry whose icid is not in the chosen list fills the second
 * grid. Each move, made through setNewData, updates both local lists at once and sends an add or
 * remove request, by stored account number when one exists and otherwise by UUID. The edit button
 * toggles a mode flag shared with both adapters, and tapping the title bar returns the last
 * fetched full list to the caller.
 */
package com.evtelin.zy.surprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.adapter.SurpriseMoreAdapter;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.model.Nav;
import com.evtelin.zy.surprise.bean.NavJson;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.utils.SPManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;

/**
 * 个性化设置 1.栏目设置
 */
public class SurpriseMoreActivity extends TActivity {

    private TextView title_layout_back_tv, title_layout_content;
    private Button surprise_more_edit;
    private GridView surprise_more_grid, surprise_more_grid2;
    /**
     * Edit mode flag: false shows the button as 编辑 and true as 完成; both adapters receive it in
     * their constructor and again on each toggle.
     */
    private boolean type = false;
    /**
     * Status codes telling an adapter which grid it serves; setNewData treats LIKE as a move out
     * of the chosen list and any other value as a move into it.
     */
    private static final int LIKE = 0;
    private static final int ALL = 1;

    private SurpriseMoreAdapter adapter;
    private SurpriseMoreAdapter adapter2;

    /**
     * myNav is the chosen list shown in the first grid and otherNav the remainder shown in the
     * second; allNav holds the server's full list and stays null until a request succeeds.
     */
    private List<Nav> myNav;
    private List<Nav> otherNav;
    private List<Nav> allNav;
    private RelativeLayout title_layout_rl;
    /**
     * Stored account number; a non-empty value makes setNewData use the account endpoints instead
     * of the UUID ones.
     */
    private String zhiyuNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surprise_more_layout);


        myNav = new ArrayList<>();
        // The caller passes the current list under the key "List<Nav>". This replaces the empty
        // list created above, which stays if the extra is missing or null.
        if (getIntent().getSerializableExtra("List<Nav>") != null)
            myNav = (List<Nav>) getIntent().getSerializableExtra("List<Nav>");
        // otherNav must exist before initData runs, since both the second adapter and the
        // getNavAll callback use this same list object.
        otherNav = new ArrayList<>();

        initView();
        initData();
    }

    private void initView() {
        title_layout_rl = (RelativeLayout) findViewById(R.id.title_layout_rl);
        title_layout_back_tv = (TextView) findViewById(R.id.title_layout_back_tv);
        title_layout_content = (TextView) findViewById(R.id.title_layout_content);
        surprise_more_edit = (Button) findViewById(R.id.surprise_more_edit);
        surprise_more_grid = (GridView) findViewById(R.id.surprise_more_grid);
        surprise_more_grid2 = (GridView) findViewById(R.id.surprise_more_grid2);
     }

    private void initData() {
        // The request is only issued here; the first grid shows myNav at once, and the second grid
        // fills when the response arrives.
        getNavAll();
        SPManager.getInstance(this);
        // An empty default means no account number is stored, which selects the UUID requests
        // later.
        zhiyuNum = SPManager.getString("zhiyuNum", "");
        System.out.println("------------有指遇号吗？？？"+zhiyuNum);
        title_layout_content.setText("内容定制");

        //myNav我的导航  allNav 全部导航 otherNav 其他导航
        adapter = new SurpriseMoreAdapter(SurpriseMoreActivity.this, myNav, type, LIKE);
        adapter2 = new SurpriseMoreAdapter(SurpriseMoreActivity.this, otherNav, type, ALL);
        surprise_more_grid.setAdapter(adapter);
        surprise_more_grid2.setAdapter(adapter2);

        setOnViewClick();
    }

    private void setOnViewClick() {
        title_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // allNav is null if no request has succeeded yet, so the caller can receive a null
                // extra; 200 is the result code this screen returns when left through the title
                // bar.
                intent.putExtra("allNav", (Serializable) allNav);
                setResult(200, intent);
                finish();
            }
        });

        surprise_more_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and pushes the new value to both adapters so both grids switch
                // together.
                if (type) {
                    surprise_more_edit.setText("编辑");
                    type = false;
                    adapter.setType(type);
                    adapter2.setType(type);
                } else {
                    surprise_more_edit.setText("完成");
                    type = true;
                    adapter.setType(type);
                    adapter2.setType(type);
                }
            }
        });
    }

    /**
     * Moves the item at postion from one list to the end of the other. Example: status LIKE,
     * postion 1, myNav [A,B,C]: B is appended to otherNav, a remove request is sent with B's icid,
     * and myNav becomes [A,C]. The item is read before remove(postion); removing first would shift
     * the index and send the wrong icid. The local lists change without waiting for the server,
     * and a failed request does not undo them.
     */
    public void setNewData(int status, int postion) {

        if (status == LIKE) {
            otherNav.add(myNav.get(postion));
            if (zhiyuNum != null && !zhiyuNum.equals("")){
                removeNavByAccount(zhiyuNum,myNav.get(postion).getIcid()+"");

            }else{
                removeNavByUUID(myNav.get(postion).getIcid() + "");
            }

            myNav.remove(postion);
            adapter.setData(myNav);
            adapter2.setData(otherNav);
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        } else {
            // Any status other than LIKE is a move from otherNav into myNav, with the matching add
            // request.
            myNav.add(otherNav.get(postion));
            if (zhiyuNum != null && !zhiyuNum.equals("")){
                addNavByAccount(zhiyuNum,otherNav.get(postion).getIcid()+"");

            }else{
                addNavByUUID(otherNav.get(postion).getIcid() + "");
            }

            otherNav.remove(postion);
            adapter.setData(myNav);
            adapter2.setData(otherNav);
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        }
    }

    private void getNavAll() {
        SurpriseHttp.getNavAll(new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                try {
                    NavJson body = response.body();

                    // msgCode is a code inside the response body, checked apart from the HTTP
                    // status; a null body or null nested field throws and is reported through the
                    // catch.
                    if (200 == body.getMsgCode()) {
                        allNav = body.getBody().getNav();

                        // Keeps each server entry whose icid matches nothing in myNav. Example:
                        // all icids [1,2,3,4] and myNav [2,4] give otherNav [1,3]. Entries are
                        // appended without clearing otherNav first.
                        for (int i = 0; allNav != null && i < allNav.size(); i++) {
                            boolean istrue = false;
                            for (int j = 0; myNav != null && j < myNav.size(); j++) {
                                if (allNav.get(i).getIcid() == myNav.get(j).getIcid()) {
                                    istrue = true;
                                }
                            }

                            if (!istrue)
                                otherNav.add(allNav.get(i));
                        }

                        adapter2.setData(otherNav);
                        adapter2.notifyDataSetChanged();

                    } else {
                        showErrerMsg("===1" + getString(R.string.errer));
                    }
                } catch (Exception e) {
                    showErrerMsg("===2" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showErrerMsg(t.getMessage());
            }
        });
    }

    private void addNavByUUID(String icid) {
        SurpriseHttp.addNavByUUID(icid, new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                try {
                    NavJson body = response.body();
                    if (200 == body.getMsgCode()) {
                        // The reply's list replaces allNav, and entries whose icid is in myNav are
                        // marked with setIsClick(true), while myNav and otherNav stay as
                        // setNewData left them. The notify calls only redraw the grids from those
                        // local lists.
                        allNav = body.getBody().getNav();

                        for (int i = 0; i < allNav.size(); i++) {
                            for (int j = 0; j < myNav.size(); j++) {
                                if (allNav.get(i).getIcid() == myNav.get(j).getIcid()) {
                                    allNav.get(i).setIsClick(true);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                    } else {
                        showErrerMsg("===3" + getString(R.string.errer));
                    }
                } catch (Exception e) {
                    showErrerMsg("===4" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showErrerMsg(t.getMessage());
            }
        });
    }


    /**
     * Same handling as addNavByUUID, keyed by account number; the body is read for logging before
     * the code check, so a null body goes straight to the catch.
     */
    private void addNavByAccount(String account,String icid) {
        SurpriseHttp.addNavByAccount(account,icid, new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                try {

                    System.out.println("------什么字段？"+response.body().getBody().toString());
                    NavJson body = response.body();

                    System.out.println("response.body()"+response.body().getMsgCode());
                    if (200 == body.getMsgCode()) {
                        allNav = body.getBody().getNav();

                        for (int i = 0; i < allNav.size(); i++) {
                            for (int j = 0; j < myNav.size(); j++) {
                                if (allNav.get(i).getIcid() == myNav.get(j).getIcid()) {
                                    allNav.get(i).setIsClick(true);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                    } else {
                        showErrerMsg("===5" + getString(R.string.errer));
                    }
                } catch (Exception e) {
                    showErrerMsg("===6" + e+"");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showErrerMsg(t.getMessage());
            }
        });
    }

    private void removeNavByUUID(String icid) {
        SurpriseHttp.removeNavByUUID(icid, new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                try {
                    NavJson body = response.body();
                    if (200 == body.getMsgCode()) {

                        // Same marking pass as the add responses; after a removal the removed icid
                        // is no longer in myNav, so this loop does not mark its entry in the new
                        // list.
                        allNav = body.getBody().getNav();

                        for (int i = 0; i < allNav.size(); i++) {
                            for (int j = 0; j < myNav.size(); j++) {
                                if (allNav.get(i).getIcid() == myNav.get(j).getIcid()) {
                                    allNav.get(i).setIsClick(true);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                    } else {
                        showErrerMsg("===7" + getString(R.string.errer));

                    }
                } catch (Exception e) {
                    showErrerMsg("===8" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showErrerMsg(t.getMessage());
            }
        });
    }

    private void removeNavByAccount(String account,String icid) {
        SurpriseHttp.removeNavByAccount(account,icid, new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                try {
                    NavJson body = response.body();
                    if (200 == body.getMsgCode()) {

                        // As in removeNavByUUID, the removed icid is already gone from myNav, so
                        // its entry in the returned list is left unmarked by this loop.
                        allNav = body.getBody().getNav();

                        for (int i = 0; i < allNav.size(); i++) {
                            for (int j = 0; j < myNav.size(); j++) {
                                if (allNav.get(i).getIcid() == myNav.get(j).getIcid()) {
                                    allNav.get(i).setIsClick(true);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                    } else {
                        showErrerMsg("===9" + getString(R.string.errer));

                    }
                } catch (Exception e) {
                    showErrerMsg("===10" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showErrerMsg(t.getMessage());
            }
        });
    }

    /**
     * Receives the error text of every request; the prefixes ===1 to ===10 tell which call and
     * branch failed, while each onFailure passes the bare throwable message.
     */
    public void showErrerMsg(String msg) {
    }
}
