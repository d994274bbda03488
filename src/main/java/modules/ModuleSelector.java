package modules;

import android.content.Context;

/**
 * Picks a ModuleSelection for one module from the versions a source reports.
 */
public interface ModuleSelector {
    ModuleSelection choose(Context context, String module, VersionSource source);
}
