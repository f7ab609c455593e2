/*
 * Holds the mod's tunable values in mutable fields that start at built-in defaults. load()
 * replaces them with values from a JSON file in the Fabric config directory. If the file is
 * absent, the current values are written out so they can be edited.
 */
package dev.ixnolin.respite

import com.google.gson.GsonBuilder
import net.fabricmc.loader.api.FabricLoader
import java.nio.file.Files

object RespiteConfig {
    var rechargeTicks: Long = 24000L
    var lootChance: Float = 0.05f
    var minDamageToTrigger: Float = 1.0f

    fun load() {
        val gson = GsonBuilder().setPrettyPrinting().create()
        val path = FabricLoader.getInstance().configDir.resolve("totem_of_respite.json")
        try {
            if (Files.exists(path)) {
                // The fields are assigned only after parsing succeeds, so a parse failure leaves
                // all three unchanged.
                val data = gson.fromJson(Files.readString(path), Data::class.java)
                rechargeTicks = data.rechargeTicks
                lootChance = data.lootChance
                minDamageToTrigger = data.minDamageToTrigger
            } else {
                Files.writeString(path, gson.toJson(Data(rechargeTicks, lootChance, minDamageToTrigger)))
            }
        } catch (e: Exception) {
            // Read, parse and write errors are logged rather than thrown, and the mod continues
            // with the values it already had.
            RespiteMod.LOGGER.error("Failed to load config, using defaults", e)
        }
    }

    private data class Data(
        val rechargeTicks: Long,
        val lootChance: Float,
        val minDamageToTrigger: Float
    )
}
