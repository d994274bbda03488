/*
 * Stand-in for the ads SDK's overlay description (an ad service, see README): the fields that
 * app.ui.ProfileInstallerAdapter.launchOverlay reads.
 */
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.r60;

import clicks.ClickListener;
import launch.LaunchInfo;

public class AdOverlayInfoParcel implements Parcelable {
    /** The overlay's kind. */
    public int V;
    public Object N;
    public ClickListener M;
    public r60 f0;
    public ActivitySource O;
    public LaunchInfo L;
    public Object T;
    public ClientInfo X;

    /** Gives the activity the ad shows in, if any. */
    public interface ActivitySource {
        Activity g();
    }

    public static class ClientInfo {
        /** Whether the client jar is used. */
        public boolean O;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(V);
    }
}
