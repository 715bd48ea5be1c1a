/*
 * Runs one HTTP request off the main thread and returns the response body, or null, as the task
 * result. performRequest adds a token cookie and the package, version code and language from
 * AppConfig to the caller's RequestData maps. It then turns all params into one JSON object sent
 * as a single field named data, by GET or POST as the method says.
 */
package com.nortatro.rocketclean;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask
{
    private static String performRequest(RequestData... data)
    {
    	RequestData reqData = data[0];
    	// put replaces any cookie header the caller already set.
    	reqData.headers.put("cookie", "token=" + TokenManager.getToken());
        String retData = null;
        reqData.params.put("package", AppConfig.packageName);
        reqData.params.put("versioncode", String.valueOf(AppConfig.versionCode));
        reqData.params.put("lang", AppConfig.language);
        

        JSONObject jsonData = new JSONObject();
        for (String key : reqData.params.keySet())
        {
            try
            {
                Object obj = reqData.params.get(key);
                jsonData.put(key, obj);
            }
            catch (JSONException e)
            {
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", jsonData.toString());

        // A method other than GET or POST sends nothing and returns null.
        switch (reqData.method)
        {
            case RequestData.GET:
            {
            	retData = AppUtils.httpGet(reqData.url, reqData.headers, params);
                break;
            }
            case RequestData.POST:
            {
            	retData = AppUtils.httpPost(reqData.url, reqData.headers, params);
                break;
            }
            default:
            {
                break;
            }
        }

        return retData;
    }

	@Override
	protected Object doInBackground(Object... params) {
        // executeOnExecutor hands the RequestData over inside an Object[], so the first element
        // is cast on its own.
        return performRequest((RequestData) params[0]);
	}
}
