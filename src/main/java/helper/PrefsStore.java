/*
 * Stores and reads single values in the private "share_data" preferences of the application held
 * by AppConfigManager, choosing the typed putter or getter from the runtime type of the value or
 * default. apply is looked up by reflection once, on first use of ApplyHolder, and putPref falls
 * back to commit when it is missing or its call throws.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppConfigManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsStore {
    private static final String SHARE_DATA = "share_data";

    public static class ApplyHolder {

		public static final Method APPLY_METHOD = find();

		private static Method find() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
			}
			return null;
		}
	}
	public static void putPref(String key,Object value){
    	// A null value returns without writing, so it never removes an existing key.
    	if(value==null) return;
    	SharedPreferences prefs = AppConfigManager.getInstance().getApplication().getSharedPreferences(SHARE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
    	// Types without a putter, such as Double, are stored as toString, e.g. 1.5 becomes "1.5",
    	// and can be read back only with a String default.
    	if (value instanceof String)
			editor.putString(key, (String)value);
		else if(value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if(value instanceof Boolean)
			editor.putBoolean(key, (Boolean)value);
		else if(value instanceof Float)
			editor.putFloat(key, (Float)value);
		else if(value instanceof Long)
			editor.putLong(key, (Long)value);
		else
			editor.putString(key, value.toString());
        Method apply = ApplyHolder.APPLY_METHOD;
		try {
			if (apply != null) {
				apply.invoke(editor);
				return;
			}
		} catch (IllegalArgumentException unused) {
		} catch (IllegalAccessException unused) {
		} catch (InvocationTargetException unused) {
		}
        editor.commit();
	}
	public static Object getPref(String key,Object defValue){
		Context application = AppConfigManager.getInstance().getApplication();
		// Null is also returned when defValue is null or not one of the five handled types.
		if(application==null) return null;
		SharedPreferences prefs = application.getSharedPreferences(SHARE_DATA, Context.MODE_PRIVATE);
		if (defValue instanceof String)
			return prefs.getString(key, (String)defValue);
		else if(defValue instanceof Integer)
			return prefs.getInt(key, (Integer) defValue);
		else if(defValue instanceof Boolean)
			return prefs.getBoolean(key, (Boolean)defValue);
		else if(defValue instanceof Float)
			return prefs.getFloat(key, (Float)defValue);
		else if(defValue instanceof Long)
			return prefs.getLong(key, (Long)defValue);
		else {
			return null;
		}
	}
}
