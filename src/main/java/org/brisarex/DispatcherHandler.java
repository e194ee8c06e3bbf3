/*
 * Routes script messages to listeners and answers script info queries. recvMessageFromScript
 * parses a JSON message and hands it to the listener registered under its "function_type" value.
 * getInfo answers "info_name" queries from built-in sources or from collectors registered by name.
 * Both registries are string-keyed HashMaps, so registering again under the same key replaces the
 * earlier entry.
 */
package org.brisarex;

import android.util.Log;

import com.tencent.tmgp.zhanxian.downjoy.ZhanXian;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatcherHandler {

    public interface IScriptEventListener
    {
    	public void onMessage(String functionType, JSONObject in);
    }
    
    public interface IScriptInfoCollector
    {
    	public String syncMessage(String param, JSONObject in);
    }

    public DispatcherHandler() {
        // Both maps are created here, so the null checks in the methods below pass for any
        // instance built by this constructor.
        functionMaps_ = new HashMap<String, IScriptEventListener>();
        infoMaps_ = new HashMap<String, IScriptInfoCollector>();
    }

    public void addEventListenr(String key, IScriptEventListener listener) {
        if(functionMaps_ != null)
            functionMaps_.put(key, listener);
    }
    
    public void addInfoCollector(String key, IScriptInfoCollector obj)
    {
        if(infoMaps_ != null)
        	infoMaps_.put(key, obj);
    }

    public void recvMessageFromScript(String message) {
        try {
            if (functionMaps_ != null) {

                Log.d("DispatcherHandler", "message received : " + message);
                JSONObject json = new JSONObject(message);
                // An empty object such as "{}" is ignored without a lookup.
                if(json.length() > 0){
                    // A message without "function_type" throws here and is swallowed by the catch.
                    // For {"function_type":"installAPK"}, the listener registered as "installAPK"
                    // gets the key and the whole object.
                    String map_key = json.getString(ZXFunction.FUNCTION_TYPE_KEY);
                    IScriptEventListener listener = functionMaps_.get(map_key);
                    if(listener != null)
                        listener.onMessage(map_key, json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Never returns null. An unknown info_name, bad JSON or a null IMEI all yield an empty string.
     * The built-in info_names are matched ignoring case; any other goes to the collector added
     * under that exact name.
     */
    public String getInfo(String jdata)
    {
    	String strInfo = "";

        try {
           Log.d("DispatcherHandler", "getInfo : " + jdata);
            JSONObject json = new JSONObject(jdata);
            if(json.length() > 0){
            	String strName = json.getString("info_name");
            	if(strName.equalsIgnoreCase("app_start_source")){
            		// Formatted with %d, so appStartSource must hold an integer type; a value of 2
            		// gives "2".
            		strInfo = String.format("%d", ZhanXian.appStartSource);
            	}
            	else if(strName.equalsIgnoreCase("phone_info_imei")) {
            	    strInfo = Cocos2dxActivity.getPhoneIMEI();
                }
            	else if(infoMaps_.containsKey(strName)) {
            	    // The collector gets the name plus the whole query object, so it can read
            	    // extra parameters from the query.
            	    strInfo = infoMaps_.get(strName).syncMessage(strName, json);
                }
            }    
            // Catches a null from getPhoneIMEI or from a collector.
            if (null == strInfo){
            	strInfo = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Log.d("DispatcherHandler", "getInfo result: " + strInfo);
        
        return strInfo;
    }

    private String KEY_FUNCTION = "function";
    /**
     * Keyed by the "function_type" value of incoming messages.
     */
    private Map<String, IScriptEventListener> functionMaps_ = null;
    private Map<String, IScriptInfoCollector> infoMaps_ = null;
}
