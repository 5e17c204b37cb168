package com.dalritro.incu.pay.sub;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获得经费的json数据，并处理json数据
 */
public class PaySubJSONLoader extends AbsJSONLoader {

	public PaySubJSONLoader(NetResource net) {
		super(net);
	}
	/**
	 * @Title: getData
	 * @Description: url:java服务数据的接口地址
	 */
	public List<PaySubData> getData(String url)
			throws JSONValidatorException {
		// Text that is not a JSON array, or an item that fails to parse, throws
		// JSONValidatorException, so no partial list is returned.
		List<PaySubData> list = null;
		/**从网络上获取数据*/
		String json = net.getNetResouce(url);//给一个url，返回json数据
		/**解析JSON*/
		json = this.jsonValidator(json);//验证json是否合格
		try {		
			PaySubData payData= null;//用来存放数据对象bean
			JSONArray payJsonArray = new JSONArray(json);//对json进行解析
			list = new ArrayList<PaySubData>();
			int length = payJsonArray.length();
			for (int i = 0; i < length; i++) {//循环读取json
				payData = new PaySubData();
				JSONObject item = payJsonArray.getJSONObject(i);//定位json数组中的第i个对象
				String pzzy = item.getString("pzzy");
				String date = item.getString("scrq");
				String sum = item.getString("fsje");
				
				payData.setPz(pzzy);
				payData.setRq(date);
				// The amount is kept as text with a currency sign. For example, "12.50" becomes
				// "¥12.50".
				payData.setJe("¥"+sum);
				list.add(payData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONValidatorException(JSONValidatorException.INVALIDATE_ERROR_MESSAGE);
		}
		return list;
	}
}
