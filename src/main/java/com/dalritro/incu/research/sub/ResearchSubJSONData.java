package com.dalritro.incu.research.sub;

import android.util.Log;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科研动态详细信息数据处理类
 *
 */
public class ResearchSubJSONData extends AbsJSONLoader {

	/**
	 * 构造函数.
	 * @param net 实现接口 NetResource 的子类 例如 AndroidNetResource.
	 */
	public ResearchSubJSONData(NetResource net) {
		super(net);
	}

	/**
	 * 通过url以Json字符串的形式得到子新闻内容.
	 * @param url
	 * @return 返回新闻子内容的具体内容
	 * @throws JSONValidatorException
	 */
	public ResearchSubInfo getObjectJsonData(String url) throws JSONValidatorException {
		// 声明新闻信息对象
		ResearchSubInfo subInfo = null;
		// 调用获取NetResource对象的getNetResouce
		String data = net.getNetResouce(url);
		// jsonValidator runs before parsing, and its JSONValidatorException goes to the caller.
		// Only a JSONException from parsing is caught below.
		data = jsonValidator(data);
		// If the data is not a JSON object, null is returned. If only "body" is missing, an info
		// object without content is returned.
		try {
			// 以Json字符串的形式得到新闻内容
			JSONObject subViewData = new JSONObject(data);
			// 新闻信息的实例初始化
			subInfo = new ResearchSubInfo();
			// Json主体部分的获取与实例的初始化
			String content = subViewData.getString("body");
			Log.i("科研", "数据" + content);
			// 对实例进行赋值
			subInfo.setContent(content);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 返回subInfo

		return subInfo;
		
	}

}
