package com.dalritro.incu.arrearage.list;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one URL and parses the validated response as a single JSON object.
 */
public class ArrearageListJSONData extends AbsJSONLoader {

	public ArrearageListJSONData(NetResource net) {
		super(net);
	}
	
	
	
	
	/**
	 * get data
	 * @param serverUrl
	 * @param functionUrl
	 * @return the parsed object, or null if the response is not a JSON object
	 * @throws JSONValidatorException
	 */
	public JSONObject getData(String serverUrl, String functionUrl) throws JSONValidatorException{
        String json = this.net.getNetResouce(functionUrl);
		
        // Validation runs before parsing. Its JSONValidatorException passes to the caller
        // unchanged.
        json = this.jsonValidator(json);

        JSONObject arrearageInfo = null;
        try {
        	// A parse failure is only logged, and null is returned.
        	arrearageInfo = new JSONObject(json);
        } catch (JSONException e) {
        	e.printStackTrace();
        }

		
		
        
        return arrearageInfo;
	}
}
