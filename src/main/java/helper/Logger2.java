/*
 * Thin wrappers over android.util.Log at error and info level, using the fixed tag "---Logger"
 * unless a tag is passed; a null message is logged as an empty one.
 */
package helper;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger2 {
	public final static int FLAG = 0;

	static {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		new SimpleDateFormat("yyyy-MM-dd");
	}

	public static void logError(String message) {
		Log.e("---Logger", message == null ? "" : message);
	}

	public static void logInfo(String message) {
		Log.i("---Logger", message == null ? "" : message);
	}

	public static void logErrorTag(String tag, String message) {
		Log.e(tag, message == null ? "" : message);
	}

	public static void logInfoTag(String tag, String message) {
		Log.i(tag, message == null ? "" : message);
	}

}
