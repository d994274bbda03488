/*
 * Bundles many unrelated callback roles into one class; the kind value given at construction
 * selects the branch taken in get and choose. Most interface methods are fixed stubs that return
 * false or null or do nothing, and outcome throws for every kind. onResultReceived and
 * onProfileCompressed turn profile installer result codes into log lines under the
 * ProfileInstaller tag. The static helpers isWrappedMatch and launchOverlay read no instance
 * state.
 */
package app.ui;

import config.ConfigBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.hl1;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.r60;

import control.ControlCallback;

import kotlin.jvm.internal.Intrinsics;

import handler.HandlerSupplier;
import handler.MainThread;

import result.Outcome;

import state.Priority;

import overlay.OverlayLauncher;

import launch.LaunchInfo;
import launch.LaunchTarget;

import activity.ActivityStarter;

public class ProfileInstallerAdapter implements ControlCallback, settings.SettingsListener, installer.DiagnosticsListener, modules.ModuleSelector, HandlerSupplier, dn0, outcome.OutcomeSource {
    /**
     * Selects per-instance behavior: get returns a string only for 22, and choose uses its
     * single-query rule only for 26. The other switches give the same result for every value.
     */
    public final int kind;
    public ProfileInstallerAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Fixed answer for every kind: this reports inactive, and currentPriority, accepts and
     * isSupported below likewise return null or false whatever their input.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Priority currentPriority() {
        return null;
    }

    @Override
    public boolean accepts(Priority priority) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void configure(ConfigBuilder configBuilder) {
    }

    /**
     * All three branches throw the same IllegalStateException, so any call fails whatever kind is.
     */
    @Override
    public Outcome outcome() {
        switch (kind) {
            case 0:
                throw new IllegalStateException("This method should not be called");
            case 1:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    /**
     * Every branch only casts the argument to hl1 and drops it. The call's one visible effect is a
     * ClassCastException when the argument is a non-null object that is not an hl1.
     */
    @Override
    public void e(Object unused) {
        switch(kind){
            case 0: {
                hl1 value = (hl1) unused;
                break;
            }
            case 1: {
                hl1 value = (hl1) unused;
                break;
            }
            default: {
                hl1 value = (hl1) unused;
                break;
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    /**
     * Kind 22 yields a fixed String. Every other kind builds a fresh DefaultClock(0) on each call,
     * so callers get distinct objects.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 22: {
                return "com.google.android.datatransport.events";
            }
            default: {
                return new transport.DefaultClock(0);
            }
        }
    }

    /**
     * Hands out the shared MainThread.handler after passing it to jr0.u0; no new Handler is
     * created here.
     */
    @Override
    public Object supply() {
        Handler handler = MainThread.handler;
        jr0.u0(handler);
        return handler;
    }

    /**
     * Maps a result code to its constant name. Codes with no case, such as 9 or 12, leave the name
     * empty and are still logged at debug level.
     */
    @Override
    public void onResultReceived(int resultCode, Object additionalResultInfo) {
        String resultCodeString = "";

        switch (resultCode) {
            case 1:
                resultCodeString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultCodeString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultCodeString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultCodeString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultCodeString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultCodeString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultCodeString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultCodeString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultCodeString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultCodeString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Only codes 6, 7 and 8 log at error level, with additionalResultInfo attached as the
        // Throwable. For these codes it must be a Throwable or null, or the cast throws
        // ClassCastException. Code 2, for example, logs RESULT_ALREADY_INSTALLED at debug level.
        if (resultCode == 6 ||
                resultCode == 7 ||
                resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeString, ((Throwable)additionalResultInfo));
        } else {
            Log.d("ProfileInstaller", resultCodeString);
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * 判斷 current 是否等於 address，或 current 整體被一對括號包住時，
     * 去掉最外層括號並去除前後空白後是否等於 address
     */
    public static boolean isWrappedMatch(String current, String address) {
        Intrinsics.checkNotNullParameter(current, "current");
        if (Intrinsics.areEqual(current, address)) {
            return true;
        }
        // An empty current that did not already equal address fails here.
        if (current.length() != 0) {
            int next = 0;
            int depth = 0;
            // The scan tracks bracket depth. current counts as wrapped only if it starts with '('
            // and depth first returns to zero on its final character.
            for (int index = 0; index < current.length(); index = next) {
                char ch = current.charAt(index);
                next = index + 1;
                // The first character must open a bracket, so "a(b)" fails at once.
                if (index == 0 && ch != '(') {
                    return false;
                }
                if (ch == '(') {
                    depth++;
                } else if (ch == ')') {
                    depth--;
                    // Closing back to depth zero before the end means the outer pair does not span
                    // the whole string. For example, "(a)(b)" reaches zero at index 2 and fails.
                    if (depth == 0 && index != current.length() - 1) {
                        return false;
                    }
                }
            }
            // Balanced and fully wrapped: strip one outer pair, pass the rest through
            // TextUtil.trim and compare. "(a)" against "a" yields "a" and matches. "((a))" yields
            // "(a)", because only one pair is stripped here. Unbalanced input such as "((a)" ends
            // at depth 1 and returns false.
            if (depth == 0) {
                String substring = current.substring(1, current.length() - 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                return Intrinsics.areEqual(text.TextUtil.trim(substring).toString(), address);
            }
            return false;
        }
        return false;
    }

    /**
     * Opens an ad overlay by one of two routes. When V equals 4 and N is null, it fires the click
     * and event listeners that are present, hands off to OverlayLauncher and returns early.
     * Otherwise it starts the AdActivity screen with the parcel bundled into the intent.
     */
    public static final void launchOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean shouldCallOnOverlayOpened) {
        if (adOverlayInfoParcel.V == 4 && adOverlayInfoParcel.N == null) {
            clicks.ClickListener clickListener = adOverlayInfoParcel.M;
            if (clickListener != null) {
                clickListener.onClick();
            }
            r60 eventListener = adOverlayInfoParcel.f0;
            if (eventListener != null) {
                eventListener.N();
            }
            Activity activity = adOverlayInfoParcel.O.g();
            LaunchInfo launchInfo = adOverlayInfoParcel.L;
            // The activity from O.g() replaces the given context only when launchInfo exists, its
            // preferActivity is set and the activity is non-null. Otherwise the caller's context
            // is used.
            if (launchInfo != null && launchInfo.preferActivity && activity != null) {
                context = activity;
            }
            // A missing launchInfo passes null for both it and the target to OverlayLauncher.
            LaunchTarget target = launchInfo != null ? launchInfo.target : null;
            OverlayLauncher.launch(context, launchInfo, adOverlayInfoParcel.T, target);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.X.O);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        // The parcel goes into a one-entry Bundle whose key matches the intent extra that then
        // holds the bundle.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an application context. An Activity context needs no flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStarter.start(context, intent);
    }

    public boolean checkSpannable(Spannable spannable) {
        return false;
    }

    /**
     * Builds a ModuleSelection from the local and remote versions that source reports. Preference
     * -1 goes with the local version and 1 with the remote.
     */
    @Override
    public modules.ModuleSelection choose(Context context, String module, modules.VersionSource source) {
        switch (this.kind) {
            // Kind 26 checks local first and stops when it is nonzero (preference -1), leaving
            // remoteVersion unqueried. Only a zero local version triggers the remote lookup, which
            // sets preference 1 if it is nonzero. When both are zero, preference keeps whatever
            // value ModuleSelection starts with.
            case 26: {
                modules.ModuleSelection selection = new modules.ModuleSelection();
                if ((selection.localVersion = source.getLocalVersion(context, module)) != 0) {
                    selection.preference = -1;
                } else if ((selection.remoteVersion = source.getRemoteVersion(context, module, true)) != 0) {
                    selection.preference = 1;
                }
                return selection;
            }
            default: {
                modules.ModuleSelection selection = new modules.ModuleSelection();
                int localValue = source.getLocalVersion(context, module);
                selection.localVersion = localValue;
                int remoteValue = source.getRemoteVersion(context, module, true);
                selection.remoteVersion = remoteValue;
                // Other kinds query both versions; the larger wins and ties go to remote. Local 3
                // with remote 5 gives 1, local 5 with remote 0 gives -1, local 4 with remote 4
                // gives 1, and both zero gives 0.
                if (localValue != 0 || remoteValue != 0) {
                    selection.preference = remoteValue >= localValue ? 1 : -1;
                } else {
                    selection.preference = 0;
                }
                return selection;
            }
        }
    }

    /**
     * Behaves like the one-argument constructor; the second argument is never read.
     */
    public ProfileInstallerAdapter(int kind, Object ignored) {
        this.kind = kind;
    }
}
