/*
 * Shows a three-level region picker for province, city and district, filled from the region tree
 * held in the global info. Selecting an entry in one list loads its children into the next list
 * and clears the lower selections. The codes, names and hasSub flags record what must still be
 * chosen. The confirm button checks the selection according to chooseType and builds a combined
 * code and name. It then returns those together with the separate names and, for the insurance
 * region type, a detail address, through the result Intent.
 */
package com.dorbelor.ui.pelrivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.res.RegionResponse;
import com.dorbelor.ui.pelrivo.adapter.AreaListAdapter;
import com.dorbelor.ui.pelrivo.adapter.RegionAdapter;
import com.dorbelor.ui.pelrivo.base.BaseApp;
import com.dorbelor.ui.pelrivo.custom.RegionListView;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.util.List;

public class AreaListViewActivity extends Activity {

	private static final int MSG_GET_REGION_OK = 0;
	private static final int MSG_GET_REGION_ERR = 1;

	public static final int AREA_TYPE_HUZHI = 0;
	public static final int AREA_TYPE_JIGUAN = 1;
	public static final int AREA_TYPE_FUWU = 2;
	public static final int AREA_TYPE_INSURANCE_REGION = 3;
	public static final int AREA_TYPE_INSURANCE_BANK_CITY = 4;

	public static final String KEY_AREA_TYPE = "AREA_TYPE";

	public static final String KEY_RET_AREA_NAME = "RET_AREA_NAME";
	public static final String KEY_RET_AREA_CODE = "RET_AREA_CODE";

	public static final String KEY_RET_PROVINCE_NAME = "RET_PROVINCE_NAME";
	public static final String KEY_RET_CITY_NAME = "RET_CITY_NAME";
	public static final String KEY_RET_DISTRICT_NAME = "RET_DISTRICT_NAME";
	public static final String KEY_RET_DETAIL_ADDRESS = "RET_DETAIL_ADDRESS";

	private TextView rg_tv_area_choose, rg_tv_area_goback;
	private RegionListView mLv_province;
	private RegionListView mLv_city;
	private RegionListView mLv_district;
	private EditText et_activity_area_detail;

	private AreaListAdapter mProvinceAdapter;
	private AreaListAdapter mCityAdapter;
	private AreaListAdapter mDistrictAdapter;


	/**
	 * Assigned in onCreate but not read anywhere else in this class.
	 */
	private Context mContext;
	
	private String retAreaName, retAreaCode, provinceCode, provinceName,
			cityCode, cityName, districtCode, districtName,detailAddress;;

	/**
	 * These record whether the current selection has child regions that must be picked before
	 * confirming. They are reset on every province or city selection.
	 */
	private boolean hasSubCity, hasSubDistrict;
	
	/**
	 * Set once in initView from the launching Intent, it decides which lists are filled and which
	 * checks confirm applies.
	 */
	private int chooseType;

	/**
	 * Closes the progress dialog for any message, but only MSG_GET_REGION_ERR shows its String
	 * payload.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			PromptManager.closeProgressDialog();
			switch (msg.what) {					
			case MSG_GET_REGION_ERR:
				Toast.makeText(AreaListViewActivity.this,
						(String) msg.obj, 
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};



	
	/**
	 * Wraps the top-level regions in an adapter for the province list, and selects the first row
	 * only when the list is not empty.
	 */
	private void initAreaList(List<RegionResponse> rsp) {
		// 将获取到的地区信息放入第一个列表中
		RegionAdapter adapter = new RegionAdapter(mLv_province, rsp);
		this.mLv_province.setAdapter(adapter);
		if (adapter.getCount() > 0) {
			this.mLv_province.setSelection(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pelrivo_activity_area);
		this.mContext = this;
		initView();
		this.initOnItemClick();
		this.initData();
	}
	
	private AdapterView.OnItemClickListener provinceListener;
	private AdapterView.OnItemClickListener cityListener;
	private AdapterView.OnItemClickListener districtListener;

	private void initOnItemClick() {


		// Loads the chosen province's children into the city list and empties the district list
		// with a null child list.
		this.mLv_province
				.setOnSelectedListener(new RegionListView.OnSelectedListener() {

					@Override
					public void onSelected(View v, int position) {
						RegionResponse region = (RegionResponse) mLv_province
								.getAdapter().getItem(position);
						RegionAdapter adapter = new RegionAdapter(mLv_city,
								region.child);
						mLv_city.setAdapter(adapter);
						mLv_district.setAdapter(new RegionAdapter(mLv_district, null));

						provinceCode = region.c;
						provinceName = region.n;

						//当省级选定并点击更换时，清除已选的市级和区级
						cityCode = null;
						cityName = null;
						districtCode = null;
						districtName = null;

						//如果没有子级地域，是否有下级地域标识为否
						if (region.child == null) {
							hasSubCity = false;
							hasSubDistrict = false;
							return;
						}
						
			
						// No district is required until a city is chosen, which is why
						// hasSubDistrict starts false here.
						hasSubCity = true;
						hasSubDistrict = false;
					}

				});
		this.mLv_city.setOnSelectedListener(new RegionListView.OnSelectedListener() {

			@Override
			public void onSelected(View v, int position) {
				
				RegionResponse region = (RegionResponse) mLv_city
						.getAdapter().getItem(position);
				// For AREA_TYPE_JIGUAN (or any type not listed) the district list is never filled,
				// so only two levels can be chosen.
				switch (chooseType) {
					case AreaListViewActivity.AREA_TYPE_HUZHI:
	                case AreaListViewActivity.AREA_TYPE_FUWU:
	    			//  服务类别的区级列表
	                case AreaListViewActivity.AREA_TYPE_INSURANCE_REGION:
	                case AreaListViewActivity.AREA_TYPE_INSURANCE_BANK_CITY:
                    RegionAdapter adapter = new RegionAdapter(mLv_district, region.child);
                    mLv_district.setAdapter(adapter);
                    break;

	        	}

				cityCode = region.c;
				cityName = region.n;
				//当市级选定并点击更换时，清除已选的区级
				districtCode = null;	

				//如果没有子级地域，是否有下级地域标识为否
				if (region.child == null) {	
					hasSubDistrict = false;
					return;
				}
				
				
				hasSubDistrict = true;
			}

		});
		
		this.mLv_district.setOnSelectedListener(new RegionListView.OnSelectedListener() {

			@Override
			public void onSelected(View v, int position) {
				RegionResponse region = (RegionResponse) mLv_district
						.getAdapter().getItem(position);
				districtCode = region.c;
				districtName = region.n;
			}
		});
		
		this.rg_tv_area_goback.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();	
					}
				}
				);
		
		this.rg_tv_area_choose.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Any chooseType outside the five constants matches no case. It then
						// returns with no checks, and the area code and name stay as last set,
						// null if never set.
						switch (chooseType) {
							case AreaListViewActivity.AREA_TYPE_HUZHI:
                        	case AreaListViewActivity.AREA_TYPE_FUWU:
	    			// 服务类别的区级列表
                        	case AreaListViewActivity.AREA_TYPE_INSURANCE_BANK_CITY:
								if(!checkAndGatherDistrictChoose())
                                	return;
								break;
                            // Province is required, and a city only if the province has children.
                            // Districts are ignored. For example, province "A" with city "B"
                            // returns the city's code and the name "A-B".
                            case AreaListViewActivity.AREA_TYPE_JIGUAN:
                                // 当前省级必须要有，
                                // 如果有二级(市/州/盟)，必须要选
                                // 1.检查当前省级选择
                                if (provinceCode == null) {

                                    Toast.makeText(AreaListViewActivity.this,
                                            BaseApp.getMsgStr(BaseApp.MsgCode.Need2SelectProvince),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // 2.检查当前市级选择
                                if (cityCode == null && hasSubCity){
                                    Toast.makeText(AreaListViewActivity.this,
                                            BaseApp.getMsgStr(BaseApp.MsgCode
                                                    .Need2SelectCity),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // 组织最后的数据
                                if (cityCode != null) {
                                    retAreaCode = cityCode;
									retAreaName = String.format(
											"%s-%s",
											provinceName, cityName);
                                } else {
                                    //如果没有选择二级，用一级的数据
                                    retAreaCode = provinceCode;
									retAreaName = provinceName;
                                }


                                break;
							// The && short-circuits, so region checks run only after a non-empty
							// detail address is read.
							case AreaListViewActivity.AREA_TYPE_INSURANCE_REGION:
								if (!checkAndGatherDetailInput()
                                		|| !checkAndGatherDistrictChoose())
                                			return;
								break;
						}

                        // All three names are returned for every type, and any level left unchosen
                        // is sent as null. detailAddress is non-null only after
                        // checkAndGatherDetailInput succeeds.
                        Intent intent = new Intent();

                        intent.putExtra(KEY_RET_AREA_NAME, retAreaName);	
                        intent.putExtra(KEY_RET_AREA_CODE, retAreaCode);

                        intent.putExtra(KEY_RET_PROVINCE_NAME, provinceName);
                        intent.putExtra(KEY_RET_CITY_NAME, cityName);
                        intent.putExtra(KEY_RET_DISTRICT_NAME, districtName);
                        intent.putExtra(KEY_RET_DETAIL_ADDRESS, detailAddress);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
					}
				}
				);

	}
	
	/**
	 * Accepts the trimmed text. Empty or whitespace-only input shows a toast and returns false,
	 * leaving detailAddress unchanged.
	 */
	private boolean checkAndGatherDetailInput() {
		boolean result = false;

		if(et_activity_area_detail.getText().toString().trim().equals("")){
			Toast.makeText(this, "请输入详细地址",
					Toast.LENGTH_SHORT).show();
		}
		else{
			detailAddress = et_activity_area_detail.getText().toString().trim();
			result = true;
		}


		return result;
	}
	/**
	 * Checks province, then city, then district; the first missing required level shows a toast
	 * and returns false. On success the deepest chosen level supplies the code. For example,
	 * province "P" and city "C" with no district required give the city's code and the name "P-C".
	 */
	private boolean checkAndGatherDistrictChoose() {
		boolean result = false;
		
        // 1.检查当前省级选择
        if (provinceCode == null) {

            Toast.makeText(AreaListViewActivity.this,
					BaseApp.getMsgStr(BaseApp.MsgCode.Need2SelectProvince),
                    Toast.LENGTH_SHORT).show();
            
        }
        // 2.检查当前市级选择
        else if (cityCode == null && hasSubCity){
            Toast.makeText(AreaListViewActivity.this,
					BaseApp.getMsgStr(BaseApp.MsgCode
							.Need2SelectCity),
                    Toast.LENGTH_SHORT).show();
        }
        // 3.检查当前县/区级选择
        else if(districtCode == null && hasSubDistrict){
        	Toast.makeText(AreaListViewActivity.this,
					BaseApp.getMsgStr(BaseApp.MsgCode.Need2SelectDistrict),
                    Toast.LENGTH_SHORT).show();
        }
        else{
        	
        	//组织最后的数据
            //从三级中选择了数据，用编号，名称
           if (districtCode != null) {
                retAreaCode = districtCode;
               retAreaName = String.format(
                    "%s-%s-%s",
                    provinceName, cityName,
                    districtName);
            } else if (cityCode != null) {
                //如果没有选择三级，用二级的数据
                retAreaCode = cityCode;
                retAreaName = String.format(
                    "%s-%s",
                    provinceName, cityName);
            } else {
                retAreaCode = provinceCode;
                retAreaName = provinceName;
            }
           
            result = true;
        }
		
		return result;
	}
	
	/**
	 * Reads the region tree already held in the global info; nothing here fetches it.
	 */
	private void initData() {
		this.initAreaList(
				UIManager.getInstance().getGlobalInfo().regionList);
	}

	/**
	 * Must run before initOnItemClick, which attaches listeners to the views found here and reads
	 * chooseType.
	 */
	@SuppressLint("CutPasteId")
	private void initView() {

		// A missing type extra defaults to AREA_TYPE_JIGUAN.
		this.chooseType = getIntent().getIntExtra(
				KEY_AREA_TYPE, 
				AREA_TYPE_JIGUAN);

		//三个地区列表
		this.mLv_province = (RegionListView) findViewById(R.id.list_province);
		this.mLv_city = (RegionListView) findViewById(R.id.list_city);
		this.mLv_district = (RegionListView) findViewById(R.id.list_district);
		// 选择和返回按钮
		this.rg_tv_area_choose = (TextView) findViewById(R.id.rg_tv_area_choose);
		this.rg_tv_area_goback = (TextView) findViewById(R.id.rg_tv_area_goback);
		//联系地址的详细地址
		this.et_activity_area_detail = (EditText) findViewById(R.id.et_activity_area_detail);


		// The detail-address box is hidden for every type except AREA_TYPE_INSURANCE_REGION, the
		// only type whose confirm reads it.
		if (this.chooseType != AREA_TYPE_INSURANCE_REGION)
			this.et_activity_area_detail.setVisibility(View.GONE);


	}
	

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	

}
