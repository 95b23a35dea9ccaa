/*
 * Lets the user pick a province, then a city, then optionally a district, and hands the choice
 * back to the caller as "province", "city" and "district" extras on the launching intent, also
 * saving it through SPUtils.setChoosePCD. The province rows come from the application's cached
 * city list; when that cache is null, a "refresh" request is sent and getAccessNetSuccessData
 * builds the same rows and calls initUI. When opened with from "IndexFragment", three fixed rows
 * ("主城市", "全国", "GPS定位城市") are put ahead of the provinces. The province column, city column and
 * district dialog share pList, cList and dList through their adapters, and each click refills a
 * list in place and notifies its adapter.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ProvinceCityChooseAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.CustomAlertDialog;

import java.util.LinkedList;
import java.util.List;

/**  
 * 城市选择
 */
public class CityChooseActivity extends BaseActivity2{
	private ImageView back;
	private TextView title;
	private ListView provinceListView,cityListView;
	/**
	 * All three adapters receive these same three lists, so they must be changed in place (clear
	 * and addAll) and followed by notifyDataSetChanged; assigning a new list would leave the
	 * adapters showing the old one.
	 */
	private LinkedList<ProvinceModel> pList= new LinkedList<ProvinceModel>();
	private LinkedList<CityModel> cList= new LinkedList<CityModel>();
	private LinkedList<DistrictModel> dList= new LinkedList<DistrictModel>();
	private ProvinceCityChooseAdapter provinceChooseAdapter,cityChooseAdapter,districtChooseAdapter;
	/**
	 * Caller marker from the "from" extra; only the value "IndexFragment" adds the three fixed
	 * rows ahead of the provinces.
	 */
	private String from;
	
	/**
	 * Built on the first showDistrictDialog call and reused for later cities.
	 */
	private CustomAlertDialog districtDialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_choose_activity);
		
		back = (ImageView)findViewById(R.id.vol_back);
		back.setOnClickListener(this);
		
		from = getIntent().getStringExtra("from");
		
		// Restores the last chosen province before initUI runs, so initUI can decide between
		// setDefaultCity and setCurrentCity.
		clickProvince = SPUtils.getChooseProvince();
		//城市列表为空，请求数据
		if(Util.getApp().getCityList() ==null){
			// initUI is not called here; it runs from getAccessNetSuccessData once the province
			// list has been loaded.
			getCity();
		}else{
			// Cleared so a rebuild does not append a second copy of the rows.
			if(!pList.isEmpty()){
				pList.clear();
			}
			//首页面 添加主城市
			if("IndexFragment".equals(from)){
				//主城市
				ProvinceModel p = new ProvinceModel();
				p.setName("主城市");
				LinkedList<CityModel> cm = new LinkedList<CityModel>();
				CityModel c = new CityModel();
				// For client ID "1003" the main-city row shows the GPS city; for other clients it
				// shows the stored main city.
				if("1003".equals(Util.getApp().getSet().getClientID())){
					c.setName(SPUtils.getGPSCity());
				}else{
					c.setName(SPUtils.getMainCity(null));
				}
				cm.add(c);
				p.setCityList(cm);
				pList.add(p);
				
				//全国
				ProvinceModel p2 = new ProvinceModel();
				p2.setName("全国");
				pList.add(p2);
				
				//GPS定位城市
				ProvinceModel p3 = new ProvinceModel();
				p3.setName("GPS定位城市");
				LinkedList<CityModel> cm3 = new LinkedList<CityModel>();
				CityModel c3 = new CityModel();
				c3.setName(SPUtils.getGPSCity());
				cm3.add(c3);
				p3.setCityList(cm3);
				pList.add(p3);
				
				// The cached provinces are appended after the three fixed rows, so index 0 is
				// "主城市", the row setDefaultCity selects.
				pList.addAll(Util.addDistrict(Util.newLinkedList(Util.getApp().getCityList())));
				
			}else{
				pList.addAll(Util.newLinkedList(Util.getApp().getCityList()));
			}
			initUI();
		}
	}
	
	/**
	 * Returns the index of the first province whose name contains currentProvince (a substring
	 * test, not equality) and highlights that row as a side effect, so provinceChooseAdapter must
	 * already exist. Example: with names ["主城市","全国","GPS定位城市",...] and "全国" it returns 1. Returns
	 * -1 when the list is null or nothing matches.
	 */
	private int findProvinceIndex(List<ProvinceModel> list,String currentProvince){
		if(list!=null){
			for (int i=0;i<list.size();i++) {
				ProvinceModel vo = list.get(i);
				if(vo.getName().contains(currentProvince)){
					provinceChooseAdapter.setSelectItem(i);
					return i;
				}
			}
			return -1;
		}return -1;
	}
		
	private void getCity(){
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		// If the request is not sent, the progress dialog is closed at once instead of staying on
		// screen.
		if(!sendRequest("refresh", params, Constant.SKILL)){
			cancelProgress();
		}
	}
	
	/**
	 * Current selections, read by the click handlers to build the result extras and the saved
	 * "province-city-district" string.
	 */
	private String clickProvince = null,clickCity = null,clickDistrict=null;
	/**
	 * Must run after pList is filled: it creates both column adapters over the shared lists, wires
	 * the click handlers, then preselects a province.
	 */
	private void initUI(){
		title = (TextView)findViewById(R.id.vol_title);
		title.setText("城市选择");
		
		provinceListView = (ListView)findViewById(R.id.provinceListView);
		cityListView = (ListView)findViewById(R.id.cityListView);
		
		provinceChooseAdapter = new ProvinceCityChooseAdapter(this,"province",pList, cList,dList);
		cityChooseAdapter = new ProvinceCityChooseAdapter(this,"city",pList, cList,dList);
        
		provinceListView.setAdapter(provinceChooseAdapter);
		cityListView.setAdapter(cityChooseAdapter);
		// 省级适配
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				provinceChooseAdapter.setSelectItem(position);
				ProvinceModel vo = (ProvinceModel)parent.getItemAtPosition(position);
				clickProvince = vo.getName();
				// "全国" has no cities, so it returns immediately with empty city and district.
				if("全国".equals(clickProvince)){
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", "");
					intent.putExtra("district", "");
					setResult(RESULT_OK,intent);
					//选择的城市和省
					SPUtils.setChoosePCD(clickProvince);
					finish();
					
				}else{
					// Replaces the city column with the clicked province's cities.
					if(!cList.isEmpty()){
						cList.clear();
					}
					cList.addAll(vo.getCityList());
					cityChooseAdapter.notifyDataSetChanged();
				}
			}
		});
		
		
		
		// 市级适配
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				CityModel vo = (CityModel)parent.getItemAtPosition(position);
				
				clickCity = vo.getName();
				
				// "全市" and "全省" stand for the whole region, so only the province is returned.
				if("全市".equals(clickCity) || "全省".equals(clickCity)){
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", "");
					intent.putExtra("district", "");
					setResult(RESULT_OK,intent);
					//选择的城市和省
					SPUtils.setChoosePCD(clickProvince);
					finish();
				}else{
					//检查下级城市
					if(vo.getDistrictList()==null || vo.getDistrictList().size() == 0){
						Intent intent = getIntent();
						//主城市
						if("主城市".equals(clickProvince)){
							if("1003".equals(Util.getApp().getSet().getClientID())){
								intent.putExtra("province", clickCity);
							}else{
								intent.putExtra("province", SPUtils.getMainCity("last"));
							}
							intent.putExtra("city", "");
						}else if("GPS定位城市".equals(clickProvince)){
							intent.putExtra("province",clickCity);
							intent.putExtra("city", "");
						}else{
							intent.putExtra("province", clickProvince);
							intent.putExtra("city", clickCity);
						}
						intent.putExtra("district", "");
						setResult(RESULT_OK,intent);
						//选择的城市和省
						SPUtils.setChoosePCD(clickProvince+"-"+clickCity);
						finish();
					}else{
						showDistrictDialog(vo.getDistrictList());
					}
				}
				
			}
		});
		
		// An empty or "主城市" saved province falls back to row 0; any other value is looked up by
		// name.
		if(StringUtils2.isEmpty(clickProvince) || "主城市".equals(clickProvince)){
			setDefaultCity();
		}else{
			setCurrentCity();
		}
	}
	
	//选择区县
	protected void initDistrictDialog(){
        // Builds a ListView inside a LinearLayout and wraps it in a CustomAlertDialog whose cancel
        // button only closes the dialog.
        LinearLayout linearLayoutMain = new LinearLayout(CityChooseActivity.this);
        linearLayoutMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView =new ListView(CityChooseActivity.this);
        listView.setFadingEdgeLength(0);
        if(districtChooseAdapter==null){
        	districtChooseAdapter = new ProvinceCityChooseAdapter(CityChooseActivity.this,"district",pList, cList, dList);
        	listView.setAdapter(districtChooseAdapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				DistrictModel d = (DistrictModel)parent.getItemAtPosition(position);
				clickDistrict = d.getName();
				// "全市" in the district list returns a city-level result with an empty district.
				if("全市".equals(clickDistrict)){
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", clickCity);
					intent.putExtra("district", "");
					setResult(RESULT_OK,intent);
					//选择的城市和省
					SPUtils.setChoosePCD(clickProvince+"-"+clickCity);
				}else{
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", clickCity);
					intent.putExtra("district", clickDistrict);
					setResult(RESULT_OK,intent);
					//选择的省、市和区县
					SPUtils.setChoosePCD(clickProvince+"-"+clickCity+"-"+clickDistrict);
				}
				finish();
				// The dialog is cancelled explicitly after finish so it is not left on screen.
				districtDialog.cancel();
			}
		});
        linearLayoutMain.addView(listView);
        //自定义弹出框
        districtDialog = new CustomAlertDialog(CityChooseActivity.this, "选择区域", "取消", null, linearLayoutMain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	districtDialog.cancel();
            }
        });
	}
	
    /**
     * Builds the dialog on first use, then refills dList and shows it; a null or empty list leaves
     * the dialog hidden, so the click does nothing.
     */
    protected void showDistrictDialog(List<DistrictModel> list) {
        if (districtDialog == null) {
            initDistrictDialog();
        }
        if(list!=null && !list.isEmpty()){
        	if(!dList.isEmpty()){
        		dList.clear();
        	}
        	dList.addAll(list);
        	districtChooseAdapter.notifyDataSetChanged();
        	districtDialog.show();
        }
    }
	
	/**
	 * 设置当前城市
	 */
	private void setCurrentCity() {
		// Looks up the saved province by substring; if found, its cities fill the city column,
		// otherwise both columns keep their current state.
		int index = findProvinceIndex(pList,clickProvince);
		if(index!=-1){
			if(!cList.isEmpty()){
				cList.clear();
			}
			if(pList.get(index).getCityList() != null){
				cList.addAll(pList.get(index).getCityList());
				cityChooseAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 进入页面，默认城市
	 */
	private void setDefaultCity() {
		// pList.get(0) needs a non-empty pList.
		clickProvince = pList.get(0).getName();
		
		// The returned index is ignored; the call is made only to highlight the row.
		findProvinceIndex(pList,clickProvince);
			
		if(!cList.isEmpty()){
			cList.clear();
		}
		if(pList.get(0).getCityList() != null){
			cList.addAll(pList.get(0).getCityList());
			cityChooseAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		}
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Umeng page tracking; start here pairs with the end in onPause.
    	MobclickAgent.onPageStart("CityChooseActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("CityChooseActivity");
        MobclickAgent.onPause(this);
    }

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Only the "refresh" tag is handled; the progress dialog is closed before parsing, and an
		// empty json does nothing further.
		if("refresh".equals(msg)){
			cancelProgress();
			if(!StringUtils2.isEmpty(json)){
				ResultVO result = XUtilsUtil.getSkills(json);
				if(result!=null){
					if(result.getCode() == 1){
						// Rows are rebuilt from Util.getApp().getCityList(), not from result, in
						// the same way as onCreate.
						if(!pList.isEmpty()){
							pList.clear();
						}
						//首页面 添加主城市
						if("IndexFragment".equals(from)){
							//主城市
							ProvinceModel p = new ProvinceModel();
							p.setName("主城市");
							LinkedList<CityModel> cm = new LinkedList<CityModel>();
							CityModel c = new CityModel();
							if("1003".equals(Util.getApp().getSet().getClientID())){
								c.setName(SPUtils.getGPSCity());
							}else{
								c.setName(SPUtils.getMainCity(null));
							}
							cm.add(c);
							p.setCityList(cm);
							pList.add(p);
							
							//全国
							ProvinceModel p2 = new ProvinceModel();
							p2.setName("全国");
							pList.add(p2);
							
							//GPS定位城市
							ProvinceModel p3 = new ProvinceModel();
							p3.setName("GPS定位城市");
							LinkedList<CityModel> cm3 = new LinkedList<CityModel>();
							CityModel c3 = new CityModel();
							c3.setName(SPUtils.getGPSCity());
							cm3.add(c3);
							p3.setCityList(cm3);
							pList.add(p3);
							
							pList.addAll(Util.addDistrict(Util.newLinkedList(Util.getApp().getCityList())));
							
						}else{
							pList.addAll(Util.newLinkedList(Util.getApp().getCityList()));
						}
						initUI();
					}else{
						// Any code other than 1 shows the server's description instead of building
						// the list.
						showToast(result.getDesc(), true);
					}
				}else{
					showToast("数据获取失败，请稍后再试。", true);
				}
			}
		}
	}
}
