/*
 * Shows a pull-to-refresh list of adverts, fetched page by page through SurpriseHttp.getAdverts
 * and drawn by NewAdapter. onCreateView wires the list, the refresh listener and a scroll
 * listener, and starts the first load only while list is still empty. Both onRefresh and the
 * scroll listener go through getAdverts, and the loading and noMore flags gate its use from the
 * scroll listener. Each reply closes the pull-down header. A good reply then replaces list (adid
 * 0) or adds to it and notifies the adapter; anything else shows a toast.
 */
package com.evtelin.zy.column.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.evtelin.zy.R;
import com.evtelin.zy.adapter.NewAdapter;
import com.evtelin.zy.model.Advert;
import com.evtelin.zy.model.Nav;
import com.evtelin.zy.surprise.bean.AdvertsJson;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.view.refresh.PullToRefreshBase;
import com.evtelin.zy.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;

/**
 * One page of the news tab: the articles of the Nav in the arguments (key "Nav"), whose ccode is
 * the advert type ("" for 推荐). The first page is asked for with adid 0; scrolling to the last row
 * asks for the articles after the last adid shown, and pulling down reloads from the start.
 */
public class NewsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener {
    private Nav nav;
    /**
     * Made with the fragment rather than with its view, so the rows outlive a view rebuild; that
     * is why onCreateView loads only when the list is empty.
     */
    private List<Advert> list = new ArrayList<>();
    private NewAdapter adapter;
    private PullToRefreshListView news_list;
    /**
     * True from the moment a request is sent until its reply or failure arrives. onScroll fires
     * many times while the list sits at its bottom, and this flag keeps it from sending the same
     * next-page request again.
     */
    private boolean loading;
    /**
     * Set when a reply carries no adverts, which stops paging. Any later successful reply that has
     * rows clears it again, for example a pull-down refresh.
     */
    private boolean noMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        nav = (Nav) getArguments().getSerializable("Nav");
        news_list = (PullToRefreshListView) view.findViewById(R.id.news_list);
        adapter = new NewAdapter(getActivity(), list);
        news_list.setOnRefreshListener(this);
        news_list.getRefreshableView().setAdapter(adapter);
        news_list.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows and 6 visible starting at row 4, 4 + 6 = 10 ≥ 10, so the
                // page after the last row's adid is requested. The totalItemCount > 0 test keeps
                // the check from firing on an empty list.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && !noMore) {
                    getAdverts(list.get(list.size() - 1).getAdid());
                }
            }
        });
        if (list.isEmpty()) {
            getAdverts(0);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Sends adid 0 without checking loading. Its reply clears the rows before the first page
        // is added.
        getAdverts(0);
    }

    private void getAdverts(final int adid) {
        loading = true;
        SurpriseHttp.getAdverts(nav.getCcode(), adid, new Callback<AdvertsJson>() {
            @Override
            public void onResponse(Response<AdvertsJson> response) {
                loading = false;
                // The reply can arrive after the fragment has left its activity. loading is reset
                // first, then no view or string is touched.
                if (getActivity() == null) {
                    return;
                }
                // Called on every reply, so the pull-down header closes whether or not the request
                // came from a pull.
                news_list.onRefreshComplete();
                AdvertsJson body = response.body();
                if (body != null && body.getMsgCode() == 200) {
                    List<Advert> adverts = body.getBody().getAdverts();
                    // Rows are cleared only after a successful first-page reply, so a failed
                    // refresh keeps the old rows on screen.
                    if (adid == 0) {
                        list.clear();
                    }
                    if (adverts != null) {
                        list.addAll(adverts);
                    }
                    // An empty or missing page ends paging. For example, a reply with 0 adverts
                    // sets noMore, and the scroll listener stops asking.
                    noMore = adverts == null || adverts.isEmpty();
                    adapter.notifyDataSetChanged();
                } else {
                    showErrerMsg(getString(R.string.errer));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                loading = false;
                if (getActivity() == null) {
                    return;
                }
                news_list.onRefreshComplete();
                showErrerMsg(getString(R.string.errer));
            }
        });
    }

    private void showErrerMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
