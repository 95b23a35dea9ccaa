/*
 * Binds activities to rows with two texts: the name, followed by up to two inline icons, and a
 * date line. A verification value of 1 adds the first icon, scenes above zero add the second, and
 * when both hold both appear in that order. Type 1 activities show only the start day; all others
 * show a start-to-end range.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

public class IndexActivityAdapter extends BaseAdapter {
    private LinkedList<ActivityVO> list;
    private LayoutInflater mLayoutInflater;
    private Context context;

    class Holder {
        TextView activityNameText, orgNameText;
    }

    public IndexActivityAdapter(Context context, LinkedList<ActivityVO> list) {
        this.context = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = mLayoutInflater.inflate(R.layout.index_activity_item, null);
            holder.activityNameText = (TextView) view.findViewById(R.id.activityNameText);
            holder.orgNameText = (TextView) view.findViewById(R.id.orgNameText);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Reads list directly, so list must be non-null here; getCount reports zero rows when it
        // is null.
        ActivityVO vo = list.get(position);

        // img src values are drawable resource ids resolved by the image getter
        if (vo.getVerification() == 1 && vo.getScenes() > 0) {
            // The name is parsed as HTML along with the icon tags, so any markup in it is rendered
            // rather than shown as text.
            holder.activityNameText.setText(Html.fromHtml(vo.getName() + " <img src=\"2130903233\"> " + "<img src=\"2130903198\">", VolunteerApplication.imageGetter, null));
        } else if (vo.getVerification() == 1) {
            holder.activityNameText.setText(Html.fromHtml(vo.getName() + " <img src=\"2130903233\">", VolunteerApplication.imageGetter, null));
        } else if (vo.getScenes() > 0) {
            holder.activityNameText.setText(Html.fromHtml(vo.getName() + " <img src=\"2130903198\">", VolunteerApplication.imageGetter, null));
        } else {
            holder.activityNameText.setText(Html.fromHtml(vo.getName()));
        }
        // Both days are trimmed and split on '-', and each needs at least three parts: a "Y-M-D"
        // value shows as " Y/M/D".
        String[] startDate = vo.getStartDay().trim().split("-");
        String[] endDate = vo.getEndDay().trim().split("-");
        if (vo.getType() == 1) {
            holder.orgNameText.setText(" " + startDate[0] + "/" + startDate[1] + "/" + startDate[2]);
        } else {
            // The range is joined by the word placed between the two dates, e.g. " Y/M/D 至 Y/M/D".
            holder.orgNameText.setText(" " + startDate[0] + "/" + startDate[1] + "/" + startDate[2]
                    + " 至 " + endDate[0] + "/" + endDate[1] + "/" + endDate[2]);
        }
        return view;
    }

}
