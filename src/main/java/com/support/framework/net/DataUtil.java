/*
 * Converts a response body into the requested RespondInterface class, with special cases for
 * top-level JSON arrays. "[]" yields a fresh instance from the class's no-argument constructor. An
 * array that does not open with an object becomes a RespListString whatever class was asked for.
 * An array of objects is wrapped before Gson parses it, and any other text goes to Gson unchanged.
 * The two overloads differ only in where the target class comes from.
 */
package com.support.framework.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.support.framework.net.base.BaseRequest;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.RespListString;

import java.util.ArrayList;

public class DataUtil {

	public static RespondInterface analyzeJson(String jsonData,
			BaseRequest request) throws Exception {
		RespondInterface result = null;
		if (jsonData.startsWith("[")) {
			if (!jsonData.startsWith("[{")) {
				if (jsonData.equals("[]")) {
					return request.getCls().newInstance();
				}
				// plain array of strings
				String[] items = jsonData.replace("[", "").replace("]", "")
						.replace("\"", "").split(",");
				ArrayList<String> data = new ArrayList<String>();
				for (int i = 0; i < items.length; i++) {
					data.add(items[i]);
				}
				return new RespListString(data);
			}
			// [{...}] becomes {"data":[{...}]}, so the target class needs a data field to receive
			// the objects.
			jsonData = "{\"data\":" + jsonData + "}";
		}
		GsonBuilder gbuilder = new GsonBuilder();
		Gson gson = gbuilder.create();
		result = gson.fromJson(jsonData, request.getCls());

		return result;
	}

	public static RespondInterface analyzeJson(String jsonData,
			Class<? extends RespondInterface> cls) throws Exception {
		RespondInterface result = null;
		if (jsonData.startsWith("[")) {
			if (!jsonData.startsWith("[{")) {
				if (jsonData.equals("[]")) {
					return cls.newInstance();
				}
				// plain array of strings
				String[] items = jsonData.replace("[", "").replace("]", "")
						.replace("\"", "").split(",");
				ArrayList<String> data = new ArrayList<String>();
				for (int i = 0; i < items.length; i++) {
					data.add(items[i]);
				}
				return new RespListString(data);
			}
			jsonData = "{\"data\":" + jsonData + "}";
		}
		GsonBuilder gbuilder = new GsonBuilder();
		Gson gson = gbuilder.create();
		result = gson.fromJson(jsonData, cls);
		return result;
	}

}
