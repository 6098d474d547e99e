/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

/** The conversation list (built in code): one row per conversation, newest first; a row opens its chat. */
public class ConversationListFragment extends Fragment {

    private final List<YWConversation> conversations = new ArrayList<YWConversation>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        page.addView(list);
        page.addView(empty);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                YWConversation conversation = conversations.get(position);
                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                TextView name = new TextView(getActivity());
                name.setText(conversation.getConversationId());
                name.setTextColor(Color.BLACK);
                name.setTextSize(16);
                row.addView(name);
                YWMessage latest = conversation.getLatestMessage();
                TextView summary = new TextView(getActivity());
                summary.setText(latest == null ? "" : latest.getSummaryText());
                summary.setTextColor(Color.GRAY);
                row.addView(summary);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(WxChattingActivity.intent(getActivity(), conversations.get(position).getConversationId()));
            }
        });
        return page;
    }

    /** Conversations started or messaged meanwhile show when the list comes back. */
    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(YWAPI.getIMKitInstance().getConversationService().getConversations());
        adapter.notifyDataSetChanged();
    }
}
