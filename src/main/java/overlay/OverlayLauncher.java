/*
 * Launches an overlay by handing its target's intent to ActivityStarter with the caller's context.
 */
package overlay;

import android.content.Context;

import activity.ActivityStarter;
import launch.LaunchInfo;
import launch.LaunchTarget;

public class OverlayLauncher {
    /** Starts the target's intent from context; nothing when there is no target. */
    public static void launch(Context context, LaunchInfo launchInfo, Object listener, LaunchTarget target) {
        if (target != null) {
            // The intent's flags are used exactly as the target holds them.
            ActivityStarter.start(context, target.intent);
        }
    }
}
