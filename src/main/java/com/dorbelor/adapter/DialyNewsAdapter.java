/*
 * Binds comment notices to list rows showing the commenter's name, the comment text, how long ago
 * it was written and two images loaded through BitmapUtils: the commenter's head image and a
 * thumbnail of the first scene image. Rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.DensityUtil;
import com.dorbelor.util.TimeRead;

import java.util.LinkedList;

public class DialyNewsAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<CommentVO> lists;
    private BitmapUtils bitmapUtils;

    private LayoutInflater mLayoutInflater;

    public DialyNewsAdapter(Context context, LinkedList<CommentVO> lists, BitmapUtils bitmapUtils) {
        this.context = context;
        this.lists = lists;
        this.bitmapUtils = bitmapUtils;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return lists != null && position < getCount() ? lists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.news_item, null);
            viewHolder.memberImg = (ImageView) convertView.findViewById(R.id.memberImg);
            viewHolder.memberNameTxt = (TextView) convertView.findViewById(R.id.memberNameTxt);
            viewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            viewHolder.writeTimeTxt = (TextView) convertView.findViewById(R.id.writeTimeTxt);
            viewHolder.newImg = (ImageView) convertView.findViewById(R.id.newImg);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentVO vo = (CommentVO) getItem(position);

        viewHolder.memberNameTxt.setText(vo.getRealName());
        viewHolder.contentTxt.setText(vo.getContent());
        // The elapsed time runs from the comment's creation time to TimeRead.getDate() and is
        // prefixed with a space.
        viewHolder.writeTimeTxt.setText(" " + DateUtil.getDifferenceFrom2Date(vo.getCreateTime(), TimeRead.getDate()));

        bitmapUtils.display(viewHolder.memberImg, vo.getHeadUrl());
        // sceneUrl must be non-null and is split on semicolons; only the first URL is used, with
        // an imageView2 query asking for 80 dp converted to pixels by DensityUtil.dip2px as both
        // width and height.
        bitmapUtils.display(viewHolder.newImg,
                vo.getSceneUrl().split(";")[0] + "?imageView2/2/w/"
                        + DensityUtil.dip2px(context, 80) + "/h/"
                        + DensityUtil.dip2px(context, 80));
        return convertView;
    }

    class ViewHolder {
        ImageView memberImg, newImg;
        TextView memberNameTxt, contentTxt, writeTimeTxt;
    }

}
