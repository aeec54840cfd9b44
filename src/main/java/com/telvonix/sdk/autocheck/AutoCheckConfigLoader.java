/*
 * init reads two files from the root of external storage. The first is a properties file whose
 * entries are copied into the SDK's config. The second is an auto-check JSON array, parsed into a
 * static AutoCheckConfig. getConfig returns that static value, so it stays null until init has run
 * and found a non-empty JSON file. Errors in the properties file are printed and skipped, but
 * malformed JSON throws a RuntimeException out of init.
 */
package com.telvonix.sdk.autocheck;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.autocheck.AutoCheckConfig.ApiEntry;
import com.telvonix.sdk.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCheckConfigLoader {
	//获取到的配置文件
	private static AutoCheckConfig config;
	
	/**
	 * The properties file is loaded before the JSON. Calling init again reloads both, and if the
	 * JSON file is then absent the earlier config is kept.
	 */
	public static void init(Context context){
		//加载配置文件信息
		loadSdkConfigFile();
		loadDefaultConfig();
	}
	public static AutoCheckConfig getConfig(Context context) {
		return config;
	}


	private static void loadDefaultConfig() {
		String json = readDefaultJson();
		if (json != null) {
			config = parseConfig(json);
		}
	}

	private static String readDefaultJson(){
		// Null or empty content returns null, which loadDefaultConfig treats as no file, leaving
		// config unchanged.
		String content=FileUtils.readFile2String(resolvePath("/auto_check_default.json"));
		if(!TextUtils.isEmpty(content)){
			return content;
		}
		return null;
	}

	/**
	 * 读取配置文件
	 */
	private static void loadSdkConfigFile() {

		try {
			Properties pps = new Properties();

			// try-with-resources closes the reader and the stream even when load fails. Any
			// exception, including a missing file, is caught below and printed.
			try (FileInputStream in = new FileInputStream(resolvePath("tpf_sdk.config"));
				 BufferedReader read = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
				pps.load(read);
			}

			Iterator<Map.Entry<Object, Object>> iterator = pps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Object, Object> tempData = iterator.next();
				// Keys and values are trimmed before storing, so a line "key = value " is stored
				// as key "key" with value "value".
				String key=tempData.getKey().toString().trim();
				String value=tempData.getValue().toString().trim();
				TPFSdk.getInstance().getTpfConfig().put(key, value);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private static String resolvePath(String path){
		// Prefixes the external storage root, so "tpf_sdk.config" becomes "<root>/tpf_sdk.config".
		return Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+path;
	}

	/**
	 * The JSON must be an array of API objects, each with apiName, title, requirement and
	 * callback. A missing required key or a wrong type raises a JSONException, which is wrapped in
	 * a RuntimeException, so one bad entry rejects the whole file.
	 */
	private static AutoCheckConfig parseConfig(String json) {
		try {
			AutoCheckConfig target = new AutoCheckConfig();
			JSONArray jsonApis = new JSONArray(json);
			List<ApiEntry> apis = new ArrayList<ApiEntry>();
			for (int i = 0; i < jsonApis.length(); ++i) {
				JSONObject jsonApi = jsonApis.getJSONObject(i);
				ApiEntry apiEntry = new ApiEntry();
				apiEntry.apiName = jsonApi.getString("apiName");
				apiEntry.title = jsonApi.getString("title");
				apiEntry.requirement = parseRequirement(jsonApi);
				apiEntry.callback = parseCallback(jsonApi.getJSONObject("callback"));
				apis.add(apiEntry);
			}
			target.apis = apis;
			indexApis(target);
			return target;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private static void indexApis(AutoCheckConfig config) {
		config.apiMap = new HashMap<String, ApiEntry>();
		for (ApiEntry entry : config.apis) {
			config.apiMap.put(entry.apiName, entry);
		}
	}

	private static AutoCheckConfig.ApiEntry.CallbackEntry parseCallback(JSONObject jsonCa) throws JSONException{
		ApiEntry.CallbackEntry entry=new ApiEntry.CallbackEntry();
		entry.callbackName=jsonCa.getString("callbackName");
		// commonEventKey uses optString, so its absence does not fail the parse; callbackName,
		// errorCodes and params are required.
		entry.commonEventKey=jsonCa.optString("commonEventKey");
		entry.errorCodes=parseErrorCodes(jsonCa.getJSONArray("errorCodes"));
		entry.params=parseParams(jsonCa.getJSONArray("params"));
		return entry;
	}

	private static List<ApiEntry.CallbackEntry.ErrorCodeEntry> parseErrorCodes(JSONArray jsonErr) throws JSONException {
		List<ApiEntry.CallbackEntry.ErrorCodeEntry>list=new ArrayList<ApiEntry.CallbackEntry.ErrorCodeEntry>();
		for (int i=0;i<jsonErr.length();++i) {
			JSONObject temp = jsonErr.getJSONObject(i);
			ApiEntry.CallbackEntry.ErrorCodeEntry errorCode=new ApiEntry.CallbackEntry.ErrorCodeEntry();
			// getInt accepts a number or a numeric string, so 4, 4.0 and "4" all give 4.
			errorCode.code=temp.getInt("code");
			errorCode.msg=temp.getString("msg");
			list.add(errorCode);
		}

		return list;
	}


	private static ApiEntry.RequirementEntry parseRequirement(JSONObject jsonApi) throws JSONException {
		JSONObject jsonReq = jsonApi.getJSONObject("requirement");
		ApiEntry.RequirementEntry entry=new ApiEntry.RequirementEntry();
		// getBoolean accepts true and false, or the strings "true" and "false".
		entry.mustCall=jsonReq.getBoolean("mustCall");
		entry.msg=jsonReq.getString("msg");
		entry.params=parseParams(jsonReq.getJSONArray("params"));
		return entry;
	}
	private static List<ApiEntry.ApiParam> parseParams(JSONArray jsonParams) throws JSONException {
		List<ApiEntry.ApiParam> list=new ArrayList<ApiEntry.ApiParam>();
		for(int i=0;i<jsonParams.length();++i){
			JSONObject temp=jsonParams.getJSONObject(i);
			ApiEntry.ApiParam param=new ApiEntry.ApiParam();
			param.field=temp.getString("field");
			param.type=temp.getString("type");
			param.allowEmpty=temp.getBoolean("allowEmpty");
			param.explain=temp.getString("explain");
			// defaultValue is optional like commonEventKey; every other param field is required.
			param.defaultValue=temp.optString("defaultValue");
			list.add(param);
		}
		return list;
	}
}
