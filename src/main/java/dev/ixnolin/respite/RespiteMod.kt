/*
 * Serves as the mod's entry point. TOTEM is built when the object is first used, with its item id
 * already set in its properties. onInitialize loads the config first, so the log line at the end
 * and later callbacks see the file's values. It then registers the item, adds it to the combat
 * creative tab, and installs the damage and loot hooks.
 */
package dev.ixnolin.respite

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.core.Registry
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import net.minecraft.world.item.Rarity
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object RespiteMod : ModInitializer {
    const val MOD_ID = "respite"
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    val TOTEM: TotemOfRespiteItem = TotemOfRespiteItem(
        Item.Properties()
            .setId(ResourceKey.create(Registries.ITEM, id("totem_of_respite")))
            .stacksTo(1)
            .rarity(Rarity.RARE)
    )

    override fun onInitialize() {
        RespiteConfig.load()
        // The registry id must match the key given to setId when TOTEM was built.
        Registry.register(BuiltInRegistries.ITEM, id("totem_of_respite"), TOTEM)

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register { output ->
            output.accept(TOTEM)
        }

        DamageHandler.register()
        LootInjector.register()

        LOGGER.info(
            "Totem of Respite loaded: recharge={} ticks, lootChance={}, minDamage={}",
            RespiteConfig.rechargeTicks, RespiteConfig.lootChance, RespiteConfig.minDamageToTrigger
        )
    }

    /**
     * Builds identifiers in this mod's namespace; for example, "totem_of_respite" becomes
     * respite:totem_of_respite.
     */
    fun id(path: String): Identifier = Identifier.fromNamespaceAndPath(MOD_ID, path)
}
