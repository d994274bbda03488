/*
 * An immutable wrapper around one intent, which OverlayLauncher starts.
 */
package launch;

import android.content.Intent;

/** What is launched. */
public class LaunchTarget {
    public final Intent intent;

    public LaunchTarget(Intent intent) {
        this.intent = intent;
    }
}
