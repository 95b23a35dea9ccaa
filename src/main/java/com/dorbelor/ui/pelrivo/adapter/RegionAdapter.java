/*
 * Shows region names in a single-selection list. Tapping a row paints it gray, repaints the
 * previously tapped row white, remembers the position and reports the choice to the owning
 * RegionListView through onSelected. getView reapplies the highlight from the remembered position,
 * so the gray color follows the selected item rather than a recycled view.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.res.RegionResponse;
import com.dorbelor.ui.pelrivo.custom.RegionListView;

import java.util.List;

public class RegionAdapter extends BaseAdapter {
	/**
	 * The view currently painted gray; it is repainted white on the next tap.
	 */
	View lastSelectedView;
	/**
	 * -1 means no row has been selected yet.
	 */
	private int lastSelectedPosition = -1;
	RegionListView regionListView;
	List<RegionResponse> data;

	public RegionAdapter(RegionListView regionListView, List<RegionResponse> data) {
		this.regionListView = regionListView;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public RegionResponse getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(regionListView.getContext(), R.layout.pelrivo_item_region_list, null);
		}
		// Rebound on each bind so the captured position matches the item this view now shows.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (lastSelectedView != null) {
					lastSelectedView.setBackgroundResource(R.color.white);
				}
				view.setBackgroundResource(R.color.pelrivo_gray);
				lastSelectedView = view;
				lastSelectedPosition = position;
				regionListView.onSelected(view, position);
			}
		});
		((TextView) view).setText(data.get(position).n);
		if (lastSelectedPosition == position) {
			view.setBackgroundResource(R.color.pelrivo_gray);
			// A recycled view that now shows the selected item becomes the tracked view, so the
			// next tap clears the right one.
			lastSelectedView = view;
		} else {
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}
