/*
 * Stores typed values in one preferences file, named by FileUtil.SHAREPRE_CACHE_NAME, through the
 * BaseApp context. setParam picks the typed put by the value's runtime type, and getParam picks
 * the typed get by the default's type. A key must therefore be read with a default of the type it
 * was saved with. savaEvaluationed keeps a separate file listing the user ids that have done the
 * evaluation.
 */
package com.support.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.support.BaseApp;

/**
 * 保存在应用SharedPreferences中的键值
 */
public class ShareUtil {

    private static SharedPreferences getSp() {
        return BaseApp.getContext().getSharedPreferences(FileUtil.SHAREPRE_CACHE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：String、Integer、Long、Float、Boolean，其他类型存为文字
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other object is saved as its toString text. Null stores null, which removes the
            // key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }

    /**
     * 按默认值的类型读取，没有保存时返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T defaultObject) {
        SharedPreferences sp = getSp();
        Object value;
        // Reading a stored value with a default of a different type makes SharedPreferences throw
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            value = sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultObject);
        } else {
            // Any other default is cast to String, so a default of another type throws
            // ClassCastException here; a null default passes.
            value = sp.getString(key, (String) defaultObject);
        }
        return (T) value;
    }

    public static void removeData(String key) {
        getSp().edit().remove(key).commit();
    }

    /**
     * 删除所有保存的键值
     */
    public static void clear() {
        getSp().edit().clear().commit();
    }

    /**
     * 记录当前用户已做过测评，已记录过则返回true
     */
    public static boolean savaEvaluationed() {
        SharedPreferences sp = BaseApp.getContext().getSharedPreferences("evaluationLog", Context.MODE_PRIVATE);
        // The user id is read as an int with default 0, so it must have been saved as an Integer.
        // With no id stored, the id is "0".
        String userid = String.valueOf(getParam("userid", 0));
        int logincount = sp.getInt("logincount", 0);
        // Entries run from user_0 to user_(count-1), and a linear scan looks for the id.
        for (int i = 0; i < logincount; i++) {
            if (userid.equals(sp.getString("user_" + i, ""))) {
                return true;
            }
        }
        // A new id is appended at index logincount and the count is raised. With 2 entries, the id
        // becomes user_2 and the count becomes 3.
        sp.edit().putInt("logincount", logincount + 1).putString("user_" + logincount, userid).commit();
        return false;
    }
}
