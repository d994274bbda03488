/*
 * Starts the given intent as an activity from the given context.
 */
package activity;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
