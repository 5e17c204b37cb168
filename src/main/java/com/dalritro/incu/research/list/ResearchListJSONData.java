/*
 * Downloads a page of research items, runs the body through the inherited jsonValidator, and maps
 * each object of the resulting JSON array to a ResearchInfo. It returns null only when the body
 * does not parse as an array; an object missing one of the four keys stops the loop, and the items
 * read before it are returned.
 */
package com.dalritro.incu.research.list;

import android.util.Log;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchListJSONData extends AbsJSONLoader {
	public ResearchListJSONData(NetResource net){
		super(net);
	}
	
	public List<ResearchInfo> getData(String serverUrl,String functionUrl)   throws JSONValidatorException{
		List<ResearchInfo> list=null;
		String json=net.getNetResouce(functionUrl);
		json= jsonValidator(json);
		try {
			JSONArray newsJsonArray=new JSONArray(json);
			list =new ArrayList<ResearchInfo>();
			for(int i = 0; i < newsJsonArray.length(); i++) {
				ResearchInfo researchInfo =new ResearchInfo(); 
				JSONObject item=newsJsonArray.getJSONObject(i); 
				String id= item.getString("id");
				String title=item.getString("title");
				String introduction=item.getString("introduction");
				String imgscr=item.getString("imgsrc");
				// An empty imgsrc leaves the image URL empty, which the adapter treats as no
				// image; otherwise the server root is put in front, so "/a.jpg" becomes the root
				// followed by "/a.jpg".
				String url="";
				if(!imgscr.equals("")){
					url=serverUrl+imgscr;
					Log.i("JsonData", url);
				}
				researchInfo.setImg(url);
				researchInfo.setId(id);
				researchInfo.setTitle(title);
				researchInfo.setIntroduction(introduction);
				list.add(researchInfo);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;	
	}

}
