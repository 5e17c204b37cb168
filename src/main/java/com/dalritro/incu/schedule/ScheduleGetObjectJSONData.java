package com.dalritro.incu.schedule;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.schedule.bean.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程表页面数据处理类
 *
 */
public class ScheduleGetObjectJSONData extends AbsJSONLoader {

	/**
	 * 应用共同的网络访问模块 初始化.
	 * @param net 实现接口 NetResource 的子类 例如 AndroidNetResource.
	 */
	public ScheduleGetObjectJSONData(NetResource net) {
		super(net);
	}
	
	
	/**
	 * 通过url以Json字符串的形式得到我的课表的内容.
	 * @param url 对应服务器端处理工程中所需的数据处理类返回的json数据
	 * @return 返回我的课表的页面的课表信息的内容
	 * @throws JSONValidatorException 抛出异常.
	 */
	public List<ScheduleInfo> getObjectArrayJsonData(String url) throws JSONValidatorException {
		// 声明我的课表的页面的课表信息的集合
		List<ScheduleInfo> infoList = new ArrayList<ScheduleInfo>();
		String data = this.net.getNetResouce(url);
		// jsonValidator may throw to the caller. A JSONException is printed and thrown to the caller
		// as invalid data, so no partial day is shown as complete.
		data = jsonValidator(data);
		try {
			// 以Json字符串的形式得到集合
			JSONArray jsonArray = new JSONArray(data);
			// Entries that are JSON null are skipped, but the period label still counts array
			// positions. For example, [row, null, row] gives "第1节" and "第3节".
			for (int i = 0; i < jsonArray.length(); i++) {
				// 对象获取相应集合中的对象数据
				Object obj  = jsonArray.get(i);
				// 在有数据的情况下
				if (obj != null && !"null".equals(obj.toString())) {
					// 以json字符串的形式得到我的课表页面的信息的内容
					JSONObject rowObject = new JSONObject( obj.toString() );
					
					// 我的课表的课表信息实例
					ScheduleInfo scheduleInfo = new ScheduleInfo();
					// 对集合进行赋值
					scheduleInfo.setSaddress(rowObject.getString("jxdd"));
					// jxdd, wxskbjmcmx and kcmc are required. If one is missing, the whole reply
					// is treated as invalid.
					scheduleInfo.setSclassdetail(rowObject.getString("wxskbjmcmx"));
					scheduleInfo.setSname(rowObject.getString("kcmc"));
					scheduleInfo.setSorder( "第" + String.valueOf(i + 1) + "节");
					// 可选字段 jsmcmx
					if (rowObject.has("jsmcmx")) {
						// jsmcmx is optional and is left unset when absent.
						scheduleInfo.setJsmcmx(rowObject.getString("jsmcmx"));
					}
					
					// 增加此集合
					infoList.add(scheduleInfo);
				}
				}
			return infoList;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}
	
	
	
	/** 获取有课日期集合.
	 * @param url 请求的url
	 * @return 集合.
	 * @throws JSONValidatorException
	 */
	public String[] getObjectArrayData(String url) throws JSONValidatorException {
		// 日期集合实例
		String[] infoList = null;
		String data = this.net.getNetResouce(url);
		data = jsonValidator(data);
		try {
			// 以Json字符串的形式得到集合
			JSONArray jsonArray = new JSONArray(data);
			// The array keeps the server's order and length. If the data is not a JSON array, the
			// reply is thrown to the caller as invalid data.
			infoList = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				// 获取相应集合中的日期
				String rowObject = jsonArray.getString(i);
				
				infoList[i] = rowObject;
			}
			return infoList;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
	}
}
