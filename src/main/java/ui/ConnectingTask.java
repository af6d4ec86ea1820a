package ui;

import com.airbnb.lottie.LottieDrawable;
import com.ixvedex.awp.activity.MainActivity;

import helper.CommonUtils;

/**
 * Posted by setOpenVpnStatus("connecting"): if the tunnel is still connecting, loops the
 * connecting part of the home animation (frames 75-149, between the idle 0-74 and the done
 * 150-175).
 */
public class ConnectingTask implements Runnable {
    public final MainActivity activity;

    public ConnectingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task runs later than it was posted, so the state is checked again here;
        // equalsNullSafe also copes with a null connectState.
        if (!CommonUtils.equalsNullSafe(activity.connectState, "connecting")) {
            return;
        }
        // Cancels whatever segment is playing before narrowing the frame range. With INFINITE and
        // RESTART, playback jumps back to frame 75 after frame 149 on every loop.
        activity.connectAnim.cancelAnimation();
        activity.connectAnim.setMinAndMaxFrame(75, 149);
        activity.connectAnim.setRepeatCount(LottieDrawable.INFINITE);
        activity.connectAnim.setRepeatMode(LottieDrawable.RESTART);
        activity.connectAnim.playAnimation();
    }
}
