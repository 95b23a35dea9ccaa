/*
 * Backs a contact list in which each row shows a name and phone number, with buttons that open the
 * SMS app or the dialer for that number. A letter header appears on a row only when its letter
 * differs from the row before, so the list should be ordered by letter first; SortContentList
 * produces that order by inserting each contact into a growing sorted list. ViewHolder caches the
 * row's child views so recycled rows skip repeated lookups.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.ui.pelrivo.domain.Content;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference: getCount and getView read this list directly, so changes to it show on
	 * the next redraw.
	 */
	private List<Content> list = null;

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvPhone;
		ImageView ivSms;
		ImageView ivCall;
	}

	public ContactsAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
	}

	// 按首字母和姓名排序
	public static List<Content> SortContentList(List<Content> inList) {
		// Insertion sort: each item goes before the first item with a greater letter, or with the
		// same letter and a name greater than or equal to its own, else it is appended. Example
		// with letter/name input [B/Bo, A/An, B/Al]: [B/Bo], then A/An goes to index 0, then B/Al
		// passes A/An and lands before B/Bo, giving [A/An, B/Al, B/Bo].
		List<Content> retList = new ArrayList<Content>();

		for (Content contentIn : inList) {
			boolean add = false;
			for (int i = 0; i < retList.size(); i++) {
				Content contentSort = retList.get(i);

				if (contentIn.getLetter().compareTo(contentSort.getLetter()) < 0) {
					add = true;
					retList.add(i, contentIn);
					break;
				} else if (contentIn.getLetter().compareTo(contentSort.getLetter()) == 0 && contentIn.getName().compareTo(contentSort.getName()) <= 0) {
					add = true;
					retList.add(i, contentIn);
					break;
				}
			}

			if (add == false) {
				retList.add(contentIn);
			}
		}

		return retList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取ListView分类提示的View
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.pelrivo_item_contacts_list, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_contacts_name);
			viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_contacts_phone);
			viewHolder.ivSms = (ImageView) view.findViewById(R.id.iv_contacts_sms);
			viewHolder.ivCall = (ImageView) view.findViewById(R.id.iv_contacts_call);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 显示分组
		Content mContent = list.get(position);
		// The first row always shows its letter; every later row shows it only when it differs
		// from the previous row's letter.
		if (position == 0) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getLetter());
		} else {
			String lastCatalog = list.get(position - 1).getLetter();
			if (mContent.getLetter().equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
			} else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
			}
		}

		// Captured as final so each button's listener uses this row's number.
		final String phone = list.get(position).getPhone();

		viewHolder.tvName.setText(list.get(position).getName());
		viewHolder.tvPhone.setText(phone);
		// Listeners are reset on every bind, so a recycled row never keeps the number of the
		// contact it showed before.
		viewHolder.ivSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
				mContext.startActivity(sendIntent);
			}
		});

		viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				mContext.startActivity(intent);

			}
		});

		return view;
	}

}
