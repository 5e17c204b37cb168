/*
 * Fetches a JSON array of news items from functionUrl, runs the text through the inherited
 * validator, and maps each element's id, title, introduction and image path into a NewsInfo.
 * serverUrl is used only to make the image paths absolute.
 */
package com.dalritro.incu.news.List;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListJSONLoader extends AbsJSONLoader {
	public NewsListJSONLoader(NetResource net) {
		super(net);
	}

	public List<NewsInfo> getData(String serverUrl,String functionUrl) throws JSONValidatorException {		
		String json = net.getNetResouce(functionUrl);
		
        json = jsonValidator(json);
        
        // The list stays null when the text is not a JSON array. If a later element fails, for
        // example on a missing key, the items parsed before it are still returned.
        List<NewsInfo> list = null;
		
		try {
			JSONArray newsJsonArray = new JSONArray(json);
			list = new ArrayList<NewsInfo>();
			
			for (int i = 0, length = newsJsonArray.length(); i < length; i++) {
				NewsInfo newsInfo = new NewsInfo();
				JSONObject item = newsJsonArray.getJSONObject(i);

				String id = item.getString("id");
				String title = item.getString("title");
				String introduction = item.getString("introduction");
				String imgscr = item.getString("imgsrc");
				String url = "";
				// An empty imgsrc leaves url empty, which the adapter treats as having no image.
				// Otherwise the two parts are joined with no separator added, so a path "/n/1.jpg"
				// simply follows the server part.
				if (!imgscr.equals("")) {
					url = serverUrl + imgscr;
				}

				newsInfo.setImg(url);
				newsInfo.setId(id);
				newsInfo.setTitle(title);
				newsInfo.setIntroduction(introduction);

				list.add(newsInfo);
			}
		} catch (JSONException e) {		
			e.printStackTrace();
		} 
		
        return list;
	}
}
