/* Stand-in for the ads SDK (an ad service, see README): requests and callbacks; no ad is ever served. */
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class FullScreenContentCallback {
    open fun onAdDismissedFromFullScreenContent() {}
    open fun onAdShowedFullScreenContent() {}
}

class LoadAdError
