package dev.ixnolin.respite.client

import dev.ixnolin.respite.RespiteMod
import net.fabricmc.api.ClientModInitializer
import net.minecraft.client.Minecraft

/**
 * Client-side wiring.
 */
object RespiteClient : ClientModInitializer {

    /**
     * Runs once on client start, so the provider reads the current level on each call.
     */
    override fun onInitializeClient() {
        // Supplies the client level's game time, or null while no level is loaded
        RespiteMod.TOTEM.setClientTimeProvider {
            // Returning null covers the title screen and the window between leaving one world and
            // joining another.
            val level = Minecraft.getInstance().level ?: return@setClientTimeProvider null
            level.gameTime
        }

    }

}
