package helper;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger2 {
	public final static int FLAG = 0;

	static {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		new SimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * A null message is logged as an empty string, so the call still produces a log line.
	 */
	public static void logError(String str) {
		Log.e("---Logger", str == null ? "" : str);
	}

	public static void logInfo(String str) {
		Log.i("---Logger", str == null ? "" : str);
	}

	public static void logErrorTag(String tag, String str) {
		Log.e(tag, str == null ? "" : str);
	}

	public static void logInfoTag(String tag, String str) {
		Log.i(tag, str == null ? "" : str);
	}

}
