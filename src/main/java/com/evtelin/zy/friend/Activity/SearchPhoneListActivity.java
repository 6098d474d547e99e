/*
 * Offers autocomplete over the contacts passed in by PhoneContactActivity. onCreate decodes the
 * "list" extra, a Gson JSON array of Person, with the same TypeToken used to encode it, and hands
 * it to SearchPhoneAdapter as the AutoCompleteTextView's adapter. Choosing a suggestion writes
 * that contact's phone number into the field, and the clear button empties it.
 */
package com.evtelin.zy.friend.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.adapter.SearchPhoneAdapter;
import com.evtelin.zy.model.Person;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchPhoneListActivity extends TActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private LinearLayout search_back;
    private AutoCompleteTextView autoCompleteTextView;
    private Button ib_dialog_editname_clear;
    private List<Person> list;
    private SearchPhoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seachfriendlsit);
        search_back = (LinearLayout) findViewById(R.id.searchfriend_back);
        search_back.setOnClickListener(this);
        ib_dialog_editname_clear = (Button) findViewById(R.id.ib_dialog_editname_clear);
        ib_dialog_editname_clear.setOnClickListener(this);
        String json = getIntent().getStringExtra("list");
        Type type = new TypeToken<ArrayList<Person>>(){}.getType();
        Gson gson = new Gson();
        // Gson matches Person fields by name, so the entries carry whatever status and account the
        // sender had set on them.
        list = gson.fromJson(json, type);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoTextView);
        autoCompleteTextView.addTextChangedListener(watcher);
        adapter = new SearchPhoneAdapter(this,list);
        autoCompleteTextView.setAdapter(adapter);
        // Suggestions start after one typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(this);
    }

    private void init() {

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
        Person pc = (Person) adapter.getItem(position);
        autoCompleteTextView.setText(pc.getPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchfriend_back:
                onBackPressed();
                break;
            case R.id.ib_dialog_editname_clear:
                // setText("") fires afterTextChanged, which makes the button visible; the next
                // line must run after it to leave the button hidden.
                autoCompleteTextView.setText("");
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
        }
    }
}
