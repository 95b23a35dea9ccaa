/*
 * Holds the fixed code tables the application uses to turn short string codes into Chinese display
 * labels, along with helpers that flatten and search those tables. Each table is a public static
 * LinkedHashMap, or a LinkedList for star levels, filled in static initializer blocks when the
 * class is first loaded, so iterating a table follows insertion order. The array helpers turn a
 * table into parallel arrays of labels and codes, the lookup helpers scan entries linearly in
 * either direction, and getValuesByKeys maps a comma-separated list of codes to a comma-joined
 * list of labels.
 */
package com.dorbelor.util;

import com.dorbelor.domain.SkillVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Declared final and used only through static members; every table here is shared by the whole
 * application and stays mutable.
 */
public final class CodeMap {
	
	public static final Map<String, String> ACTIVITY_TYPE_OBJ = new LinkedHashMap<String, String>();
	public static final Map<String, String> SERVICE_OBJ_OBJ = new LinkedHashMap<String, String>();
	public static final Map<String, String> SERVICE_TYPE_OBJ = new LinkedHashMap<String, String>();
	public static final Map<String, String> SERVICE_SKILL = new LinkedHashMap<String, String>(); //爱心服务技能
	public static final Map<String, String> EDUCATION = new LinkedHashMap<String, String>(); // 学历
	static{
		// Codes run from "1" to "15" as strings, so lookups must pass "1", not an Integer 1,
		// because the matching uses equals.
		SERVICE_SKILL.put("1", "维修技能"); 
		SERVICE_SKILL.put("2", "照顾病患");
		SERVICE_SKILL.put("3", "爱心助学"); 
		SERVICE_SKILL.put("4", "陪护聊天");
		SERVICE_SKILL.put("5", "爱心助残");
		SERVICE_SKILL.put("6", "假期生活指导"); 
		SERVICE_SKILL.put("7", "保洁服务");
		SERVICE_SKILL.put("8", "上门服务");
		SERVICE_SKILL.put("9", "管道疏通");
		SERVICE_SKILL.put("10", "就业指导");
		SERVICE_SKILL.put("11", "家政服务");
		SERVICE_SKILL.put("12", "法律咨询援助");
		SERVICE_SKILL.put("13", "民生救助");
		SERVICE_SKILL.put("14", "助医助困助残");
		SERVICE_SKILL.put("15", "照片修理");
		EDUCATION.put("1", "小学");
		EDUCATION.put("2", "中学");
		EDUCATION.put("3", "高中");
		EDUCATION.put("4", "大专");
		EDUCATION.put("5", "本科");
		EDUCATION.put("6", "硕士");
		EDUCATION.put("7", "博士");
		EDUCATION.put("8", "无学历"); 
	}
	
	//职业：1-农、林、牧、渔 2-房地产业 3-采矿业 4-租赁和商务服务业 5-制造业 6-科学研究、技术服务和地质勘查业 7-电力、燃气及水的生产和供应业
	//8-水利、环境和公共设施管理业 9-建筑业 10-居民服务和其他服务业 11-交通运输、仓储和邮政业 12-教育 13-信息传输、计算机服务和软件业 14-卫生、社会保障和社会福利业
	//15-批发和零售业 16-文化、体育和娱乐业 17-住宿和餐饮业 18-公共管理与社会组织 19-金融业 20-国际组织
	public static final Map<String, String> JOB = new LinkedHashMap<String, String>(); // 职业
	static{
		JOB.put("1", "农、林、牧、渔");
		JOB.put("2", "房地产业");
		JOB.put("3", "采矿业");
		JOB.put("4", "租赁和商务服务业");
		JOB.put("5", "制造业");
		JOB.put("6", "科学研究、技术服务和地质勘查业");
		JOB.put("7", "电力、燃气及水的生产和供应业");
		JOB.put("8", "水利、环境和公共设施管理业");
		JOB.put("9", "建筑业");
		JOB.put("10", "居民服务和其他服务业");
		JOB.put("11", "交通运输、仓储和邮政业");
		JOB.put("12", "教育");
		JOB.put("13", "信息传输、计算机服务和软件业");
		JOB.put("14", "卫生、社会保障和社会福利业");
		JOB.put("15", "批发和零售业");
		JOB.put("16", "文化、体育和娱乐业");
		JOB.put("17", "住宿和餐饮业");
		JOB.put("18", "公共管理与社会组织");
		JOB.put("19", "金融业");
		JOB.put("20", "国际组织");
	}
	
	public static final Map<String, String> HOBBY_LIST=new LinkedHashMap<String,String>(); //个人兴趣爱好
	static{
		HOBBY_LIST.put("1", "唱歌、听音乐");
		HOBBY_LIST.put("2", "看电影、看电视");
		HOBBY_LIST.put("3", "看综艺娱乐节目");
		HOBBY_LIST.put("4", "看书、看小说、杂志");
		HOBBY_LIST.put("5", "逛街购物、跳舞");
		HOBBY_LIST.put("6", "健身房健身、减肥");
		HOBBY_LIST.put("7", "塑形、瑜伽");
		HOBBY_LIST.put("8", "运动、划船");
		HOBBY_LIST.put("9", "登山、郊游");
		HOBBY_LIST.put("10", "钓鱼、饲养宠物");
		HOBBY_LIST.put("11", "玩网络游戏、上网聊天");
		HOBBY_LIST.put("12", "吃美食、做饭、做糕点");
		HOBBY_LIST.put("13", "十字绣、织毛衣");
		HOBBY_LIST.put("14", "练字、书法");
		HOBBY_LIST.put("15", "美容、保养、化妆");
		HOBBY_LIST.put("16", "其他等等");
	}
	
	/*
	 * 公益组织——组织分类
	 */
	public static final Map<String, String> ORG_SERVICE_TYPE = new LinkedHashMap<String, String>();
	static{
		// These codes are zero-padded to three digits, unlike the other tables, so "1" finds
		// nothing here and callers must pass "001". Several labels carry leading or trailing
		// spaces that an exact value search must match.
		ORG_SERVICE_TYPE.put("001","公益媒体 ");
		ORG_SERVICE_TYPE.put("002","慈善基金 ");
		ORG_SERVICE_TYPE.put("003","关注青少年及儿童、助学 ");
		ORG_SERVICE_TYPE.put("004","关注女性 ");
		ORG_SERVICE_TYPE.put("005","关注贫困及人类生存状况 ");
		ORG_SERVICE_TYPE.put("006","关注老年人 ");
		ORG_SERVICE_TYPE.put("007","关注残疾人及特殊人群 ");
		ORG_SERVICE_TYPE.put("008","关注心灵、美德 ");
		ORG_SERVICE_TYPE.put("009","关注生命、健康 ");
		ORG_SERVICE_TYPE.put("010","关注生态环境 ");
		ORG_SERVICE_TYPE.put("011","关注动植物  ");
		ORG_SERVICE_TYPE.put("012","地方公益 ");
		ORG_SERVICE_TYPE.put("013"," 世界组织");
	}
	/*
	服务内容
	*/
	public static final Map<String, String> SERVICE_OBJ = new LinkedHashMap<String, String>();
	static{
		SERVICE_OBJ.put("1","老人服务");
		SERVICE_OBJ.put("2","儿童服务");
		SERVICE_OBJ.put("3","残障人士服务");
		SERVICE_OBJ.put("4","特殊人士服务");
		SERVICE_OBJ.put("5","环保服务");
		SERVICE_OBJ.put("6","贫困家庭探访服务");
		SERVICE_OBJ.put("7","社区服务");
		SERVICE_OBJ.put("8","援助灾区服务"); 
		SERVICE_OBJ.put("9","流浪人群关怀服务");
		SERVICE_OBJ.put("10","心理咨询服务");
		SERVICE_OBJ.put("11","支教服务");
		SERVICE_OBJ.put("12","外来子弟工教育服务");
		SERVICE_OBJ.put("13","卫生服务");
		SERVICE_OBJ.put("14","再就业教育服务");
		SERVICE_OBJ.put("15","动物救助服务");
		SERVICE_OBJ.put("16","医护人员上门服务");
		SERVICE_OBJ.put("17","临终关怀服务");
		SERVICE_OBJ.put("18","帮助喜憨儿");
		
	}
	/*
	爱心活动类别   1-体育赞助 2-文化赞助 3-教育赞助 4-学术理论 5-福利慈善 6-爱心传递
	*/
	public static final Map<String, String> ACTIVITY_TYPE= new LinkedHashMap<String, String>();
	static{
		ACTIVITY_TYPE.put("1","体育赞助");
		ACTIVITY_TYPE.put("2","文化赞助");
		ACTIVITY_TYPE.put("3","教育赞助 ");
		ACTIVITY_TYPE.put("4","学术理论");
		ACTIVITY_TYPE.put("5","福利慈善");
		ACTIVITY_TYPE.put("6","爱心传递"); 
	}
	
	public static final LinkedList<SkillVO> STAR=new LinkedList<SkillVO>();	//星级志愿者
	static{
		// Added from five stars down to zero, so the list keeps that descending order when
		// iterated.
		STAR.add(new SkillVO("5星志愿者", "5"));
		STAR.add(new SkillVO("4星志愿者", "4"));
		STAR.add(new SkillVO("3星志愿者", "3"));
		STAR.add(new SkillVO("2星志愿者", "2"));
		STAR.add(new SkillVO("1星志愿者", "1"));
		STAR.add(new SkillVO("0星志愿者", "0"));
	}
	
	public static final Map<String,String> VIDEO_MAP=new LinkedHashMap<String,String>();	//优秀视频
	static{
		// Keys are not sequential; the display order comes from insertion order alone, so "25" is
		// listed first and "12" last, whatever their numeric value.
		VIDEO_MAP.put("25","团省委");
		VIDEO_MAP.put("0", "志愿者打卡器");
		VIDEO_MAP.put("23", "1-助力憨豆");
		VIDEO_MAP.put("17", "2-我的未来不是梦 ");
		VIDEO_MAP.put("16", "3-殊博汇");
		VIDEO_MAP.put("6", "4-爱心手工坊");
		VIDEO_MAP.put("11", "5-找回天使的翅膀");
		VIDEO_MAP.put("13", "6-心视界");
		VIDEO_MAP.put("8", "7-国网希望来吧");
		VIDEO_MAP.put("18", "8-南通地税“蒲公英”");
		VIDEO_MAP.put("10", "9-戏剧实现梦想 ");
		VIDEO_MAP.put("14", "10-无锡向日葵");
		VIDEO_MAP.put("2", "11-太阳盒子");
		VIDEO_MAP.put("22", "12-南京晓庄学院3+X");
		VIDEO_MAP.put("9", "13-情暖阿合奇");
		VIDEO_MAP.put("3", "14-淮安居家服务“老人定位 ”");
		VIDEO_MAP.put("15", "15-苏州吴中区守护绿色太湖");
		VIDEO_MAP.put("19", "16-美术馆+文化使者+青春行动");
		VIDEO_MAP.put("4", "17-抗战老兵");
		VIDEO_MAP.put("5", "18-宿迁爱成长心动力");
		VIDEO_MAP.put("24", "19-爱在清尘");
		VIDEO_MAP.put("1", "20-常青藤");
		VIDEO_MAP.put("7", "21-东南大学至善黔程");
		VIDEO_MAP.put("20", "22-南京理工牵手计划");
		VIDEO_MAP.put("21", "23-小橘灯公益法律服务汇");
		VIDEO_MAP.put("12", "公益跑");
	}
	
	/**
	 * Returns the labels in the map's iteration order; for EDUCATION this is the eight labels for
	 * codes "1" through "8", in that order. An empty map gives a zero-length array.
	 */
	public static String[] mapToString(Map<String, String> map) {   
        int size = map.size();  
        String [] str = new String[size];  
        Iterator<String> it = map.keySet().iterator();  
        int k = 0;  
        while(it.hasNext()){  
            str[k] = map.get(it.next());  
            k++;  
        }  
        return str;  
    }  
	
	// 和上面那个方法的区别, 返回的是索引, 而不是Value
	public static String[] keyToString(Map<String, String> map) {  
		int size = map.size();  
		String [] str = new String[size];  
		Iterator<String> it = map.keySet().iterator();  
		int k = 0;  
		while(it.hasNext()){  
			str[k] = it.next();  
			k++;  
		}  
		return str;  
	} 
	
	@SuppressWarnings("rawtypes")
	public static String getKeyByValue(Map map, Object value) {
        String key = null;
        Set entrySet = map.entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            Object obj = entry.getValue();
            if (obj != null && obj.equals(value)) {
                key = (String) entry.getKey();
            }
        }
        return key;
    }
	
	/**
	 * Linear scan in the style of getKeyByValue; the value is cast to String, so maps with
	 * non-String values throw ClassCastException. An unknown or null key gives null.
	 */
	public static String getValueByKey(Map map, Object key) {
        String value = null;
        Set entrySet = map.entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            Object obj = entry.getKey();
            if (obj != null && obj.equals(key)) {
                value = (String) entry.getValue();
            }
        }
        return value;
    }
	
	/**
	 * keys must not be null. Without a comma, the trimmed code is looked up directly, so " 5 " in
	 * EDUCATION gives the label for "5".
	 */
	public static String getValuesByKeys(Map map, String keys){
		String values;
		if(!keys.contains(",")){
			values = getValueByKey(map, keys.trim());
		}else{
			// split drops trailing empty pieces, so "1," yields just one label and no trailing
			// separator.
			String[] strs = keys.split(",");
			values= null;
			int len = strs.length;
			for(int i=0; i<len; i++){
				if(i == 0 ){
					values = getValueByKey(map, strs[i].trim());
				}else{
					// An unknown code is appended as the text "null" by string concatenation; with
					// EDUCATION, "1, 99" becomes the label for "1" followed by ",null".
					values += "," + getValueByKey(map, strs[i].trim());
				}
			}
		}
		return values;
	}
}
