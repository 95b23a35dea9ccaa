/*
 * Lists applicants from SkillVO entries by name and, only when from equals "manager", shows pass
 * and refuse buttons. A click calls setPassOrRefuse on the hosting OrganizationMemberApply2 with a
 * code and the row's SkillVO; this adapter does no more than forward the click.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.ui.OrganizationMemberApply2;

import java.util.LinkedList;

/**
 * 待审核志愿者列表：申请人（name，申请id 为 code）；管理员进入时（from 为 manager）可同意或拒绝
 */
public class OrganizationMemberApplyAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<SkillVO> list;
	private String from;

	public OrganizationMemberApplyAdapter(Context context, LinkedList<SkillVO> list, String from) {
		this.context = context;
		this.list = list;
		this.from = from;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end instead of throwing; a
		// negative position still throws.
		return list != null && position < getCount() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout parameters of the item root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.org_member_apply_item, null);
			holder.memberName = (TextView) convertView.findViewById(R.id.memberName);
			holder.passBtn = (TextView) convertView.findViewById(R.id.passBtn);
			holder.refuseBtn = (TextView) convertView.findViewById(R.id.refuseBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SkillVO vo = list.get(position);
		holder.memberName.setText(vo.getName());
		// Both branches set visibility, so the buttons never depend on the layout's default state.
		if ("manager".equals(from)) {
			holder.passBtn.setVisibility(View.VISIBLE);
			holder.refuseBtn.setVisibility(View.VISIBLE);
			// Listeners are replaced on every bind so a recycled row acts on the SkillVO now
			// shown, captured through the final vo; context must be an OrganizationMemberApply2 or
			// the cast throws ClassCastException on click.
			holder.passBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((OrganizationMemberApply2) context).setPassOrRefuse(2, vo);// 2：同意
				}
			});
			holder.refuseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((OrganizationMemberApply2) context).setPassOrRefuse(1, vo);// 1：拒绝
				}
			});
		} else {
			holder.passBtn.setVisibility(View.GONE);
			holder.refuseBtn.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView memberName;
		TextView passBtn;
		TextView refuseBtn;
	}
}
