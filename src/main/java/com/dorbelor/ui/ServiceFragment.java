package com.dorbelor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * 服务主界面（主页第三个Tab）
 */
public class ServiceFragment extends Fragment {

	private View serviceView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (serviceView == null) {
			serviceView = inflater.inflate(R.layout.service_fragment, container, false);
			serviceView.findViewById(R.id.vol_back).setVisibility(View.GONE);
			((TextView) serviceView.findViewById(R.id.vol_title)).setText("服务");
		}
		ViewGroup viewGroup = (ViewGroup) serviceView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(serviceView);
		}
		return serviceView;
	}

	/**
	 * Tab点击刷新数据：本页没有从服务器加载的数据
	 */
	public void tabClickRefresh() {
	}
}
