/*
 * Shows each question with its answer in one row. RowsAdapter keeps the list, and this getView
 * maps a FaqEntity onto two TextViews of a recycled or newly inflated row.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.QuestionJson;

import java.util.List;

/**
 * Rows for the common problems: the question and its answer.
 */
public class QuestionAdapter extends RowsAdapter<QuestionJson.BodyEntity.FaqEntity> {

    public QuestionAdapter(Context context, List<QuestionJson.BodyEntity.FaqEntity> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row views are looked up only when the row is inflated, then cached as the tag. This
        // is why every row built here must carry a ViewHolder tag for the else branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
            holder = new ViewHolder();
            holder.question_title = (TextView) convertView.findViewById(R.id.question_title);
            holder.question_answer = (TextView) convertView.findViewById(R.id.question_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set every time, so a reused row never keeps the previous question or
        // answer.
        QuestionJson.BodyEntity.FaqEntity faq = list.get(position);
        holder.question_title.setText(faq.getQuestion());
        holder.question_answer.setText(faq.getAnswer());
        return convertView;
    }

    private class ViewHolder {
        private TextView question_title;
        private TextView question_answer;
    }
}
