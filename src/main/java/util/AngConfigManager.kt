/*
 * Keeps each subscription's servers as one JSON array under the subscription id in the
 * SERVER_CONFIG store. getServer searches every such list.
 */
package util

import android.net.Uri
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.UUID

/** A stored server: its id, its name and the share link it came from. */
data class ServerConfig(val guid: String, val remarks: String, val link: String)

/** Stores servers in MMKV, one list a subscription. */
object AngConfigManager {
    private val schemes = listOf("vmess://", "vless://", "trojan://", "ss://")
    private val storage get() = MMKV.mmkvWithID("SERVER_CONFIG")

    /** Stores each share link in [server] as a server of [subid]; returns how many it stored. */
    fun importBatchConfig(server: String?, subid: String, append: Boolean): Int {
        if (server.isNullOrBlank()) return 0
        // Only trimmed lines that start with a known scheme count; other lines are dropped without
        // notice.
        val links = server.lines().map { it.trim() }.filter { line -> schemes.any { line.startsWith(it) } }
        val added = links.map { ServerConfig(UUID.randomUUID().toString(), Uri.decode(it.substringAfter('#', it)), it) }
        storage.encode(subid, Gson().toJson((if (append) getServers(subid) else emptyList()) + added))
        return added.size
    }

    fun getServers(subid: String): List<ServerConfig> =
        storage.decodeString(subid)?.let { Gson().fromJson(it, Array<ServerConfig>::class.java).toList() } ?: emptyList()

    fun getServer(guid: String): ServerConfig? = storage.allKeys().flatMap { getServers(it) }.find { it.guid == guid }
}
