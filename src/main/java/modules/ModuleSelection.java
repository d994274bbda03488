/*
 * A plain result holder; every field starts at 0, which means none chosen.
 */
package modules;

/** The versions found of a module and which one to take: -1 local, 1 remote, 0 none. */
public final class ModuleSelection {
    public int localVersion;
    public int remoteVersion;
    public int preference;
}
