/*
 * Runs the main screen of a VPN client: a connect button, a server list fed by MainViewModel, four
 * preset cards, a countdown of remaining connection time, ad loading and in-app update checks.
 * Remaining time is stored as an absolute expiry timestamp in SharedPreferences under timerKey.
 * startVpnTimer turns that timestamp into an on-screen CountDownTimer and passes the same duration
 * to ServiceTimer, and addTime pushes the timestamp later. A connection starts through
 * connectSelectedServer, which needs a server id in MMKV. Running state comes back through the
 * view model's broadcast receiver, which onCreate registers before it asks the service for its
 * state.
 */
package com.dalnotor.reggaevpn.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.internal.ads.sq
import com.google.android.gms.internal.ads.t21
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalnotor.reggaevpn.AngApplication
import com.dalnotor.reggaevpn.R
import com.dalnotor.reggaevpn.service.ServiceTimer
import com.tencent.mmkv.MMKV

import core.V2RayServiceManager
import databinding.ActivityMainBinding
import feedback.ToastHelper
import messaging.MessageUtil
import permission.PermissionHelper
import ui.BaseActivity
import ui.MainRecyclerAdapter
import util.AngConfigManager
import util.Utils
import viewmodel.BroadcastRegistrar
import viewmodel.MainViewModel

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * onCreate must assign binding, preferences and editor before any preset, timer or addTime code
 * runs, because all of them read these lateinit fields; appUpdateManager is also set there and
 * read again in onResume.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    //The parent component for In-App Updates
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var preferences: SharedPreferences
    /**
     * One editor is shared by every write in the activity, and each write ends with apply, so
     * values are saved asynchronously.
     */
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Holds the single active countdown; startVpnTimer cancels and replaces it, so only one timer
     * at a time updates the clock text.
     */
    private var countDownTimer: CountDownTimer? = null
    private var adHolder: sq? = null
    /**
     * Set by loadInterstitialAd when an ad arrives, and set back to null when that ad shows, is
     * dismissed or fails to load.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Loaded by loadRewardedAd and shown by the add-time button; while it is null no ad appears,
     * but the button still grants time.
     */
    private var rewardedAd: InterstitialAd? = null

    private val adapter by lazy { MainRecyclerAdapter(this) }
    /**
     * connectSelectedServer reads the SELECTED_SERVER key from this store; a missing or empty
     * value stops the connection attempt.
     */
    private val mainStorage by lazy { MMKV.defaultMMKV() }
    private val secondaryStorage by lazy { MMKV.defaultMMKV() }

    /**
     * Shows the returned RESULT_INTENT text in tvTestState; if the extra is missing, the string
     * template prints the text "null".
     */
    private val serverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                binding.tvTestState.text = "${data.getStringExtra("RESULT_INTENT")}"
            }
        }
    }

    val viewModel: MainViewModel by viewModels()
    /**
     * The value stored under this key is an epoch time in milliseconds when time runs out, not a
     * remaining duration.
     */
    private val timerKey = "timer_launch"
    private val twelveHoursMillis = 12 * 60 * 60_000L
    /**
     * Upper bound for addTime: the stored expiry can never be more than this far ahead of the
     * current time.
     */
    private val threeDaysMillis: Long = 3 * 24 * 60 * 60_000L
    private val sixHoursMillis = 6 * 60 * 60 * 1000L
    /**
     * Granted by startVpnTimer whenever the stored expiry is missing or already past.
     */
    private val fiveMinutesMillis = 5 * 60_000L
    /**
     * Amount each press of the add-time button adds.
     */
    private val oneHourMillis = 1 * 60 * 60_000L
    private val seventyHoursMillis = 70 * 60 * 60_000L

    /**
     * Passes the returned text to importConfigFromText, which handles null and empty input itself.
     */
    private val configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                importConfigFromText(data.getStringExtra("RESULT_INTENT"))
            }
        }
    }

    // Connects once the user has granted the requested access
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            connectSelectedServer()
        }
    }

    /**
     * Registers a result callback that imports the returned text with selectServerByName, into
     * this activity's current subscriptionId.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                selectServerByName(this, result.data?.getStringExtra("RESULT_INTENT"))
            }
        }
    }

    /**
     * Opens ServerActivity with the requested config type and the view model's current
     * subscriptionId as extras.
     */
    private fun openServerEditor(createConfigType: Int) {
        startActivity(
            Intent()
                .putExtra("createConfigType", createConfigType)
                .putExtra("subscriptionId", viewModel.subscriptionId)
                .setClass(this, ServerActivity::class.java)
        )
    }

    /* Ais preset */

    private fun selectAisPreset() {
        // The chosen card gets an accent background and white text; the other three get the card
        // background and accent text.
        setCardColors(
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView)
        )
        setTextColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorWhite),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        // Both keys are written as a pair because onCreate restores a preset only when both values
        // match one of its four pairs; the server list is then reloaded.
        editor.putString("preference_string", "AIS")
        editor.putString("preference_string2", "Ais")
        editor.apply()
        viewModel.reloadServerList(this)
    }

    /* Default preset */

    private fun clearOperatorPreset() {
        // The default card is highlighted here.
        setCardColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView)
        )
        setTextColors(
            ContextCompat.getColor(this, R.color.colorWhite),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        // Empty strings in both keys select this preset on restart, which also covers a fresh
        // install, since both reads in onCreate default to "".
        editor.putString("preference_string", "")
        editor.putString("preference_string2", "")
        editor.apply()
        viewModel.reloadServerList(this)
    }

    /* Dtac preset */

    private fun selectDtacPreset() {
        setCardColors(
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView)
        )
        setTextColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorWhite),
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        editor.putString("preference_string", "DTAC")
        editor.putString("preference_string2", "Dtac")
        editor.apply()
        viewModel.reloadServerList(this)
    }

    /* True preset */

    private fun selectTruePreset() {
        setCardColors(
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorBackgroundCardView),
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        setTextColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorWhite)
        )
        editor.putString("preference_string", "TRUE")
        editor.putString("preference_string2", "True")
        editor.apply()
        viewModel.reloadServerList(this)
    }

    /**
     * Requests one interstitial ad; the field holds it only until it shows, is dismissed or the
     * load fails.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, "YOUR_AD_UNIT_ID_1", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFromFullScreenContent() {
                        interstitialAd = null
                    }

                    // An ad can be shown only once, so the field is cleared as soon as the ad
                    // appears, and the next ad is requested right away.
                    override fun onAdShowedFullScreenContent() {
                        interstitialAd = null
                        loadInterstitialAd() // Load the next ad
                    }
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
            }
        })
    }

    /**
     * Follows the same load, clear and reload cycle as loadInterstitialAd, but keeps the ad in
     * rewardedAd, which the add-time button reads.
     */
    private fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, "YOUR_AD_UNIT_ID_2", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                rewardedAd = ad
                rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFromFullScreenContent() {
                        rewardedAd = null
                    }

                    override fun onAdShowedFullScreenContent() {
                        rewardedAd = null
                        loadRewardedAd() // Load the next ad
                    }
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
            }
        })
    }

    /*-------------Setup Color Background for Menu ----------*/
    private fun setCardColors(
        cardviewColor: Int,
        aisColor: Int,
        dtacColor: Int,
        trueColor: Int
    ) {
        // The arguments map in order to the default card and the three preset cards.
        binding.itemCardview.setCardBackgroundColor(cardviewColor)
        binding.itemAis.setCardBackgroundColor(aisColor)
        binding.itemDtac.setCardBackgroundColor(dtacColor)
        binding.itemTrue.setCardBackgroundColor(trueColor)
    }

    private fun setTextColors(
        cardviewColor: Int,
        aisColor: Int,
        dtacColor: Int,
        trueColor: Int
    ) {
        // The same card order as setCardColors, applied to each card's label.
        binding.textCardview.setTextColor(cardviewColor)
        binding.textAis.setTextColor(aisColor)
        binding.textDtac.setTextColor(dtacColor)
        binding.textTrue.setTextColor(trueColor)
    }

    /*-------------Setup Color Background for Menu ----------*/

    /*------------ Start VPN with value ------------*/

    private fun startVpnTimer() {
        // The old countdown is cancelled first, so two timers never write to the clock text at
        // once.
        countDownTimer?.cancel()
        countDownTimer = null

        // The timer service is stopped here and started again at the end with the new duration, so
        // it never keeps an older value.
        stopService(Intent(this, ServiceTimer::class.java))
        // Example: a stored expiry of now + 90,000 gives 90,000 ms; a missing key reads 0, so the
        // result is negative and the branch below grants five minutes.
        var remainingTime = preferences.getLong(timerKey, 0) - System.currentTimeMillis()
        // Check if default remaining time is expired and set it to 5 minutes
        if (remainingTime <= 0) {
            remainingTime = fiveMinutesMillis
            // Storing the new expiry means a later call, or addTime, builds on these five minutes
            // instead of granting them again.
            editor.putLong(timerKey, System.currentTimeMillis() + remainingTime).apply()
        }

        // Ticks once per second, counting down from remainingTime.
        countDownTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                val timeSeconds = millisUntilFinished / 1000
                val timeMinutes = timeSeconds / 60
                val timeHours = timeMinutes / 60
                // Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, so the text is "01:02:05".
                val formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", timeHours, timeMinutes % 60, timeSeconds % 60)
                binding.tvTimerCouwdown.text = formattedTime
            }

            // Restarting re-reads the stored expiry; that is normally past by now, so a fresh
            // five-minute period begins.
            override fun onFinish() {
                countDownTimer = null
                startVpnTimer()
            }
        }.start()

        // start() only posts the first tick, so remainingTime still holds the full duration worked
        // out above when the service receives it.
        val intent = Intent(this, ServiceTimer::class.java)
        intent.putExtra("EXTRA_TIME", remainingTime)
        startService(intent)
    }

    /*------------- Connect Server ---------------------- */

    private fun connectSelectedServer() {
        // If no server id is stored, nothing happens: there is no status text and no start.
        val selectedServer = mainStorage?.decodeString("SELECTED_SERVER")
        if (!selectedServer.isNullOrEmpty()) {
            binding.tvTestState.text = getString(R.string.connection_connecting)
            V2RayServiceManager.startV2Ray(this)
        }
    }

    /*------------- Start Service and Listen and Launch activity Main -------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferences = this.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
        editor = preferences.edit()
        //Connect VpnService
        binding.connectButton.setOnClickListener {
            // Only a true value stops the connection; false or null takes the connect branch.
            if (viewModel.isRunning.value == true) {
                stopService(Intent(this, ServiceTimer::class.java))
                V2RayServiceManager.stopV2Ray(this) // Disconnect Service
            } else {
                // The timer starts before connecting, so the clock and ServiceTimer run even when
                // connectSelectedServer finds no server.
                startVpnTimer()
                connectSelectedServer()
            }
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Any change to servers or subscriptions redraws the whole list.
        viewModel.serverList.observe(this) {
            adapter.notifyDataSetChanged()
        }
        viewModel.subscriptions.observe(this) {
            adapter.notifyDataSetChanged()
        }
        // When the state becomes false or null, the countdown stops; the field keeps the cancelled
        // timer until startVpnTimer replaces it.
        viewModel.isRunning.observe(this) {
            if (it != true) {
                countDownTimer?.cancel()
            }
        }
        // Until the service answers, the screen treats the VPN as stopped.
        viewModel.isRunning.value = false//default
        // Listen for broadcasts from the service, then ask it for its state
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above, registration goes through BroadcastRegistrar; below that, the
            // receiver is registered directly. Both use the application context, not the activity.
            BroadcastRegistrar.register(
                viewModel.getApplication<AngApplication>(),
                viewModel.broadcastReceiver,
                IntentFilter("com.dalnotor.reggaevpn.action.activity")
            )
        } else {
            viewModel.getApplication<AngApplication>()
                .registerReceiver(viewModel.broadcastReceiver, IntentFilter("com.dalnotor.reggaevpn.action.activity"))
        }
        MessageUtil.sendMessage(viewModel.getApplication(), "com.dalnotor.reggaevpn.action.service", 1, "")
        val deviceKey = Utils.getDeviceId(this)
        lifecycleScope.launch(Dispatchers.IO) {
            // Background work for the device key
            deviceKey.length
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Background work started with the activity
        }
        // POST_NOTIFICATIONS is a runtime permission from API 33 on; the result callback is empty,
        // so a denial changes nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.with(this).apply {
                onPermissionResult = { }
                permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                request()
            }
        }
        // The config tab reloads servers; the add-config tab accepts the selection but does
        // nothing more; any other id returns false and stays unselected.
        binding.bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.ns_page_config -> {
                    viewModel.reloadServerList(this@MainActivity)
                    true
                }
                R.id.ns_page_add_config -> {
                    true
                }
                else -> false
            }
        }
        // A stored pair that matches none of the four branches changes no colors, and the layout's
        // own colors stay in place.
        val updatedPreference = preferences.getString("preference_string", "")
        val updatedPreference2 = preferences.getString("preference_string2", "")
        when {
            updatedPreference == "" && updatedPreference2 == "" -> clearOperatorPreset()
            updatedPreference == "AIS" && updatedPreference2 == "Ais" -> selectAisPreset()
            updatedPreference == "DTAC" && updatedPreference2 == "Dtac" -> selectDtacPreset()
            updatedPreference == "TRUE" && updatedPreference2 == "True" -> selectTruePreset()
        }
        // When an update is available and the immediate type is allowed, the blocking update flow
        // starts at once, with DEFAULT_FLAG as the request code.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Check for updates
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, DEFAULT_FLAG)
            }
        }
        binding.itemCardview.setOnClickListener { clearOperatorPreset() }
        binding.itemAis.setOnClickListener { selectAisPreset() }
        binding.itemDtac.setOnClickListener { selectDtacPreset() }
        binding.itemTrue.setOnClickListener { selectTruePreset() }
        // Time is added, and the timer and connection restart, whether or not an ad was ready to
        // show.
        binding.addtimeButton.setOnClickListener {
            rewardedAd?.show(this)
            addTime(oneHourMillis)
            startVpnTimer()
            connectSelectedServer()
            // Load the next ad
            loadRewardedAd()
        }
        GlobalScope.launch {
            // Background work started with the activity
        }
        // Both ads are requested at startup, so they may be ready by the time a button needs them.
        loadInterstitialAd()
        loadRewardedAd()
        j3.e_2(this)
    }

    /**
     * Returns true without adding any items, so this activity puts no entries in the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Call super method to ensure default behavior
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Resume an update that is already running
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, DEFAULT_FLAG)
            }
        }
        // The server list is reloaded every time the screen comes back to the foreground.
        viewModel.reloadServerList(this)
        GlobalScope.launch {
            // Background work on every resume
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The timer service is stopped only when isRunning is exactly false; while it is true or null,
     * the service keeps running in the background.
     */
    override fun onStop() {
        super.onStop()
        if (viewModel.isRunning.value == false) {
            stopService(Intent(this, ServiceTimer::class.java))
        }
    }

    /**
     * Extends the stored expiry, starting from whichever is later, the expiry or the current time,
     * so time already spent is never added back.
     */
    private fun addTime(durationMillis: Long) {
        val currentTime = preferences.getLong(timerKey, 0) // Get the current stored time
        val now = System.currentTimeMillis()

        // Add time to the current time if valid, or add time to the current system time
        val newTime = maxOf(currentTime, now) + durationMillis

        // Ensure the new time doesn't exceed the max allowed time (3 days from now)
        val maxPossibleTime = now + threeDaysMillis
        // Example: an expiry 30 min ahead plus 1 h gives now + 90 min; an expiry 71.5 h ahead plus
        // 1 h is capped at now + 72 h; a missing key gives now + 1 h.
        val finalTime = minOf(newTime, maxPossibleTime)

        editor.putLong(timerKey, finalTime).apply()
    }

    //Back key sends the task home
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The gamepad B button is handled the same way as the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Null or empty text imports nothing; otherwise the text is imported and the list reloaded. An
     * exception from either step shows the malformed-config message instead.
     */
    private fun importConfigFromText(key: String?) {
        try {
            if (key == null || TextUtils.isEmpty(key)) {
                t21.o(this, R.string.toast_none_data)
            } else {
                viewModel.importConfig(key)
                viewModel.reloadServerList(this)
                t21.o(this, R.string.toast_success)
            }
        } catch (e: Exception) {
            // If the exception has no cause, string concatenation adds the text "null" after the
            // message.
            ToastHelper.makeToast(Toast.LENGTH_LONG, this, getString(R.string.toast_malformed_josn) + " " + e.cause?.message).show()
            e.printStackTrace()
            return
        }
    }

    companion object {
        /**
         * Any failure, whether network or parse, returns null. Only the call itself runs on
         * the IO dispatcher; parsing runs in the caller's context.
         */
        suspend fun fetchSubscription(activity: MainActivity, url: String): JsonObject? {
            // A new client is built for every call. A missing body passes null to Gson, which
            // returns null; JSON that is not an object throws and ends in the catch below.
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            return try {
                val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }
                Gson().fromJson(response.body?.string(), JsonObject::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // Same as fetchSubscription, but the body is decoded before parsing
        suspend fun fetchEncodedSubscription(
            activity: MainActivity,
            url: String
        ): JsonObject? {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            return try {
                val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }
                Gson().fromJson(Utils.decode(response.body?.string()), JsonObject::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The import passes append as true, into the view model's current subscriptionId.
         */
        fun selectServerByName(activity: MainActivity, text: String?) {
            val viewModel = activity.viewModel
            val subscriptionId = viewModel.subscriptionId
            val append = true
            var count = AngConfigManager.importBatchConfig(text, subscriptionId, append)
            // A count of zero or less means the raw text imported nothing, so the decoded form is
            // tried. If that happens with a null text, the !! throws.
            if (count <= 0) {
                // Retry with the decoded text
                count = AngConfigManager.importBatchConfig(Utils.decode(text!!), subscriptionId, append)
            }
            // Only a positive count reloads the list; a failure shows a message and leaves the
            // list unchanged.
            if (count > 0) {
                t21.o(activity, R.string.toast_success)
                viewModel.reloadServerList(activity)
            } else {
                t21.o(activity, R.string.toast_failure)
            }
        }

        /**
         * Used as the request code for both in-app update flow calls.
         */
        const val DEFAULT_FLAG = 0
    }
}
