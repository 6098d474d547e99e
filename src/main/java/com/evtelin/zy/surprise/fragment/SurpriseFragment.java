/*
 * Builds a scrollable tab strip of news pages: one fixed first tab, then one NewsFragment tab per
 * Nav item. onCreateView first fills the shared columns list from a JSON Nav list cached in shared
 * preferences. It then asks the server for the current list, by stored account number when there
 * is one and otherwise without it, and wires the adapter, pager and tabs. Each successful response
 * rebuilds columns, re-caches the list and refreshes the adapter and tabs. Coming back from the
 * more-tabs screen with code 200 repeats the request.
 */
package com.evtelin.zy.surprise.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evtelin.zy.R;
import com.evtelin.zy.column.fragment.NewsFragment;
import com.evtelin.zy.main.adapter.FragmentAdapter;
import com.evtelin.zy.main.bean.Column;
import com.evtelin.zy.model.Nav;
import com.evtelin.zy.surprise.bean.NavJson;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.utils.SPManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;

public class SurpriseFragment extends Fragment {
    /**
     * Tab entries handed to the adapter. Every fill clears the list and then adds the fixed tab,
     * whose Nav has an empty ccode, first, followed by one entry per Nav in columenlist.
     */
    private List<Column> columns;
    /**
     * Latest Nav list from the cache or the server. It is null when nothing was cached, and it is
     * what the more-tabs screen receives.
     */
    private List<Nav> columenlist;
    private FragmentAdapter mAdapter;
    /**
     * Account number read through SPManager. Null or empty selects the request without an account.
     */
    private String zhiyuNum;

    public static final String TAG = SurpriseFragment.class.getSimpleName();

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.tabs_more)
    ImageView tabs_more;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_surprise, container, false);
        ButterKnife.bind(this, view);

        // columns must exist before getColumns, which clears and fills it, and before initFragment
        // hands it to the adapter, so the cached tabs show before any response arrives.
        columns = new ArrayList<>();
        getColumns();
        initFragment();
        return view;
    }

    public void showErrerMsg(String msg) {

    }

    private void initFragment() {
        // getInstance is called before the static getString read, and its result is not used.
        SPManager.getInstance(getActivity());
        zhiyuNum = SPManager.getString("zhiyuNum", "");
        Log.d("SS", "=====zhiyuNum:" + zhiyuNum);
        if (zhiyuNum == null || zhiyuNum.equals("")) {
            getNavTask();
        }else {
            getNavByAccount(zhiyuNum);
        }
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), columns);
        // Keeps up to eight pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewpager.setOffscreenPageLimit(8);
        tabs.setTabsFromPagerAdapter(mAdapter);
        viewpager.setAdapter(mAdapter);
        // Links the strip to the pager so tab taps and swipes stay in step, with tab titles taken
        // from the adapter.
        tabs.setupWithViewPager(viewpager);
        setOnViewClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }

    private void setOnViewClick() {
        tabs_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SurpriseMoreActivity.class);
                // Passes the current Nav list, null if none was loaded, cast to Serializable.
                // Request code 200 is the one onActivityResult checks.
                intent.putExtra("List<Nav>", (Serializable) columenlist);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //到TAB更多返回时，更新
        if (requestCode == resultCode && resultCode == 200) {
            // Refetches by the same account rule as initFragment, but only when both the request
            // and result codes are 200; any other result leaves the tabs unchanged.
            if (zhiyuNum == null || zhiyuNum.equals("")) {
                getNavTask();
            }else {
                getNavByAccount(zhiyuNum);
            }
        }
    }

    //不请示系统推荐的树结构
    private void getNavTask() {

        // On success the body's Nav list replaces columenlist; for example, three Navs give four
        // columns, with the fixed tab first. A null body or null getBody() throws and lands in the
        // catch, while a non-200 msgCode takes the else branch; both end in showErrerMsg.
        SurpriseHttp.getNavByUUID(new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                Log.d("sec", "===" + response);
                try {
                    NavJson obj = response.body();
                    if (200 == obj.getMsgCode()) {
                        columenlist = obj.getBody().getNav();
                        columns.clear();
                        Nav nav0 = new Nav();
                        nav0.setCcode("");
                        Fragment fragment1 = new NewsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Nav", nav0);
                        fragment1.setArguments(bundle);
                        columns.add(new Column("推荐", fragment1, nav0));
                        // The null check in the loop condition means a missing Nav list yields
                        // only the fixed tab. Each listed Nav gets isClick set true before it is
                        // bundled.
                        for (int i = 0; columenlist != null && i < columenlist.size(); i++) {
                            columenlist.get(i).setIsClick(true);
                            Fragment mFragment = new NewsFragment();
                            Bundle bundle01 = new Bundle();
                            bundle01.putSerializable("Nav", columenlist.get(i));
                            mFragment.setArguments(bundle01);
                            columns.add(new Column(columenlist.get(i).getCvalue(), mFragment, columenlist.get(i)));
                        }
                        //把得到的cloumns更新到SP里面去
                        saveColumns(JSON.toJSON(columenlist).toString());
                        // setData plus notifyDataSetChanged make the pager rebuild its pages, and
                        // calling setupWithViewPager again rebuilds the tab titles from the new
                        // data.
                        mAdapter.setData(columns);
                        mAdapter.notifyDataSetChanged();
                        tabs.setupWithViewPager(viewpager);
                    } else {
                        Log.d("error", "===fail");
                        showErrerMsg(getString(R.string.errer));
                    }
                } catch (Exception e) {
                    Log.d("error", "===" + e.getMessage());
                    showErrerMsg(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("error", "===" + t.getMessage());
                showErrerMsg(t.getMessage());
            }
        });
    }

    //登陆后要请求之前选中的树
    private void getNavByAccount(String accout){
        // Same rebuild as getNavTask, but the server is asked for the list tied to accout. Both
        // paths overwrite the cached JSON.
        SurpriseHttp.getNavByAccount(accout, new Callback<NavJson>() {
            @Override
            public void onResponse(Response<NavJson> response) {
                Log.d("sec","==="+response.toString());
                try {
                    NavJson obj = response.body();
                    if (200 == obj.getMsgCode()) {
                        columenlist = obj.getBody().getNav();
                        columns.clear();
                        //add "推荐"
                        Nav nav0 = new Nav();
                        nav0.setCcode("");
                        Fragment fragment1 = new NewsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Nav", nav0);
                        fragment1.setArguments(bundle);
                        columns.add(new Column("推荐", fragment1, nav0));
                        for (int i = 0; columenlist != null && i < columenlist.size(); i++) {
                            columenlist.get(i).setIsClick(true);
                            Fragment mFragment = new NewsFragment();
                            Bundle bundle01 = new Bundle();
                            bundle01.putSerializable("Nav", columenlist.get(i));
                            mFragment.setArguments(bundle01);
                            columns.add(new Column(columenlist.get(i).getCvalue(), mFragment, columenlist.get(i)));
                        }
                        //把得到的cloumns更新到SP里面去
                        saveColumns(JSON.toJSON(columenlist).toString());
                        mAdapter.setData(columns);
                        mAdapter.notifyDataSetChanged();
                        tabs.setupWithViewPager(viewpager);
                    } else {
                        Log.d("error", "===fail");
                        showErrerMsg(getString(R.string.errer));
                    }
                } catch (Exception e) {
                    Log.d("error", "===" + e.getMessage());
                    showErrerMsg(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("error", "===" + t.getMessage());
                showErrerMsg(t.getMessage());
            }
        });
    }

    //保存columns树结构
    private void saveColumns(String columns) {
        Log.d("SSS","columns========="+columns);
        // Writes to the private preferences file "test" under key "columns", the same place
        // getColumns reads. commit writes synchronously.
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("test",
                getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
//用putString的方法保存数据
        editor.putString("columns", columns);
        editor.commit();

    }

    //获得本地缓存的tabs树
    private void getColumns() {
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("test",
                getContext().MODE_PRIVATE);
        // The empty default stands for no cache; columenlist then becomes null and only the fixed
        // tab is built.
        String columens = mySharedPreferences.getString("columns", "");
        Log.d("SSS","columns========="+columens);
        if (columens!=null&&!columens.equals("")){
             // Parses the array written by saveColumns back into Nav objects.
             columenlist = JSON.parseArray(columens, Nav.class);
        }else {
            columenlist=null;
        }

        // Builds the same column layout as the response handlers, so the cached tabs match what a
        // fresh response would produce for the same list.
        columns.clear();
        Nav nav0 = new Nav();
        nav0.setCcode("");
        Fragment fragment1 = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Nav", nav0);
        fragment1.setArguments(bundle);
        columns.add(new Column("推荐", fragment1, nav0));
        for (int i = 0; columenlist != null && i < columenlist.size(); i++) {
            columenlist.get(i).setIsClick(true);
            Fragment mFragment = new NewsFragment();
            Bundle bundle01 = new Bundle();
            bundle01.putSerializable("Nav", columenlist.get(i));
            mFragment.setArguments(bundle01);
            columns.add(new Column(columenlist.get(i).getCvalue(), mFragment, columenlist.get(i)));
        }

    }
}
