/*
 * Keeps a static stack of open activities so the app can finish all of them at once. addActivity
 * pushes an activity, removeActivity drops one by equality, and finishAllActivities finishes them
 * from the bottom up and then empties the stack.
 */
package helper;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加Activity到栈
     */
    public static void addActivity(Activity activity) {
        // The field is public and not final, so it is rebuilt here if something set it to null.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);

        Logger2.logInfoTag("---RxActivityTool-addActivity",activity.getLocalClassName());
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        try {
            while (!activityStack.empty()) {
                // Index 0 is the bottom of the stack, so the oldest activity is finished first.
                // removeActivity shrinks the stack on each pass.
                Activity activity = activityStack.get(0);
                if (activity != null) {
                    removeActivity(activity);
                    activity.finish();

                    Logger2.logInfoTag("---RxActivityTool-finishActivity",activity.getLocalClassName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing in finally leaves the stack empty, even if finishing an activity threw
            // partway through.
            activityStack.clear();
        }
    }

    /**
     * 从栈中移除
     */
    public static void removeActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        if (activity != null) {
            activityStack.remove(activity);

            Logger2.logInfoTag("---RxActivityTool-removeActivity",activity.getLocalClassName());
        }

    }
}
