/*
 * The remote lookup also takes a load flag; the local one needs only the context and module name.
 */
package modules;

import android.content.Context;

/** Tells a module's local and remote versions, 0 where there is none. */
public interface VersionSource {
    int getLocalVersion(Context context, String module);

    int getRemoteVersion(Context context, String module, boolean load);
}
