/*
 * Loads account settings as a flat string map and saves updated account data. initAccountConfig
 * first reads a JSON file in the app's private files directory. If that text is empty or cannot be
 * read, it falls back to the bundled raw resource. Either text is turned into a key/value map by
 * jsonToMap and passed to Config.setAccountConfigMap. updateAppInnerFile writes an AccountBean as
 * Gson JSON into that same file, so a later initAccountConfig prefers the saved account over the
 * bundled one.
 */
package com.belranix.android.common.account;

import android.content.Context;

import com.google.gson.Gson;
import com.belranix.android.R;
import com.belranix.android.common.config.Config;
import com.belranix.android.common.config.Env;
import com.belranix.android.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 从配置文件中获取账号信息
 */
public class AccountConfig {

	private int rawResource = R.raw.app_account;
	private String configFileName = "app_account.config";
	/**
	 * Resolved when the object is built, so Env.context must already be set;
	 * getUrlCfgFromAppInnerFile reads this file and updateAppInnerFile writes it.
	 */
	private File innerJsonFile = new File(Env.context.getFilesDir().getPath() + File.separator + configFileName);
	public static final String ACCOUNT_NAME_JSON_KEY = "accountName";

	/**
	 * Creating an empty file up front lets the exists() check in updateAppInnerFile pass on first
	 * use, and an empty file makes the inner read report false so the raw resource is loaded
	 * instead.
	 */
	public AccountConfig() {
		if(!innerJsonFile.exists()){
			try {
				innerJsonFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化，先获取app安装目录下的配置，如果为空或读取失败将获取raw资源中的配置
	 * 
	 * @param context
	 */
	public void initAccountConfig(Context context) {
		if (context == null) {
			return;
		}
		// 获取app安装目录下的配置文件
		boolean isInner = getUrlCfgFromAppInnerFile(context);
		if (!isInner) {
			getUrlCfgsFromAssets(context);
		}
	}

	private boolean getUrlCfgFromAppInnerFile(Context context) {
		boolean createFlag = false;

		FileInputStream innerJsonInputStream = null;

		try {
			innerJsonInputStream = new FileInputStream(innerJsonFile);
			// 从App安装目录下获取配置文件信息
			if (innerJsonInputStream != null) {
				String jsonString = FileUtils.readTextInputStream(innerJsonInputStream);
				// Only non-empty text counts as found; returning true stops initAccountConfig from
				// also loading the raw resource.
				if (!"".equals(jsonString)) {
					Map<String, String> urlCfgMap = jsonToMap(jsonString);
					Config.setAccountConfigMap(urlCfgMap);
					createFlag = true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return createFlag;

	}

	private void getUrlCfgsFromAssets(Context context) {
		InputStream rawFileInputSteam = null;
		try {
			rawFileInputSteam = context.getResources().openRawResource(rawResource);

			// 从raw资源中获取配置文件信息
			if (rawFileInputSteam != null) {
				String jsonString = FileUtils.readTextInputStream(rawFileInputSteam);
				// Unlike the inner-file path there is no empty-text check here, so a null result
				// from jsonToMap for blank text is passed on to Config as is.
				Map<String, String> urlCfgMap = jsonToMap(jsonString);
				Config.setAccountConfigMap(urlCfgMap);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rawFileInputSteam != null) {
				try {
					rawFileInputSteam.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateAppInnerFile(AccountBean account) {
		if (account == null) {
			return;
		}

		Gson gson = new Gson();
		String accountJson = gson.toJson(account);

		try {
			// Writes only to an existing file; if the constructor could not create it, the account
			// is not saved and no error is reported.
			if (innerJsonFile != null && innerJsonFile.exists()) {
				if (accountJson != null) {
					FileUtils.writeTextFile(innerJsonFile, accountJson);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private Map<String, String> jsonToMap(String jsonString) {
		if (jsonString == null || "".equals(jsonString)) {
			return null;
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObj == null) {
			return null;
		}

		Map<String, String> accountMap = new HashMap<String, String>();
		Iterator<String> keys = jsonObj.keys();
		String key = null;
		String val = null;
		while (keys.hasNext()) {
			key = keys.next();
			if (key != null) {
				// optString turns non-string values into text, so {"accountName":"a","n":5} gives
				// accountName→"a" and n→"5", and a nested object becomes its JSON text.
				val = jsonObj.optString(key);
			} else {
				val = null;
			}
			if (key != null && val != null) {
				accountMap.put(key, val);
			}
		}
		return accountMap;
	}

}
