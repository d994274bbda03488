/*
 * A plain mutable holder with public fields, unset by default.
 */
package launch;

/** What an overlay launches, and whether it starts from the ad's activity. */
public class LaunchInfo {
    public boolean preferActivity;
    public LaunchTarget target;
}
