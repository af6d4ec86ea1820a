/*
 * Self-rescheduling Runnable that, once posted, runs every intervalMillis and asks the background
 * service to refetch app config on each run after the first.
 */
package app.core;

import android.os.Handler;

import helper.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * desc   : 配置定时器
 */
public class ConfigPollTimer implements Runnable {
    /**
     * 300000 ms, which is five minutes.
     */
    public long intervalMillis = 300000L;
    public long elapsedMillis;
    public boolean running;
    public final Handler handler;

    public static ConfigPollTimer instance = new ConfigPollTimer();

    public ConfigPollTimer() {
        elapsedMillis = 0;
        running = false;
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // thread that first loads this class must have one.
        handler = new Handler();
    }

    @Override
    public void run() {

        Logger2.logInfoTag("---TimerTask---", "---轮询执行一次---" + "下次轮询时间间隔为：1次/" + intervalMillis / 1000L + "秒 轮询已经执行总时长：" + new SimpleDateFormat("mm:ss").format(new Date(elapsedMillis)));

        // The first run, with elapsed time 0, skips the fetch. Because elapsed time grows by
        // intervalMillis on each run, every later run passes while the interval stays unchanged
        // (300000 % 300000 == 0).
        if (elapsedMillis % intervalMillis == 0 && elapsedMillis != 0) {
            ServiceLauncher.startAction(AppConfigManager.instance.getApplication(), "action_get_app_config");
        }
        elapsedMillis += intervalMillis;
        // Each run posts the next one, which keeps the polling going.
        handler.postDelayed(this, intervalMillis);
        running = true;
    }

}
