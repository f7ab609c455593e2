/*
 * Checks the mod's behaviour through the events it registers. The companion sets a shared
 * temporary config folder and runs both initialisers once for the whole class, so their listeners
 * stay registered for every test. JUnit builds a new instance for each test, which gives each one
 * a fresh server level, client level and player holding totems in slots 3 and 7. reset puts the
 * three global config values back and points Minecraft.level at the new client level. The helpers
 * fire the damage event, read a slot's recharging flag, and collect what a stack shows.
 */
package dev.ixnolin.respite

import dev.ixnolin.respite.RespiteMod.TOTEM
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.loot.v3.*
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.Minecraft
import net.minecraft.core.component.DataComponents
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.*
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.*
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.loot.*
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.io.TempDir
import java.nio.file.*

class RespiteTest {
    companion object {
        @TempDir lateinit var dir: Path

        /**
         * The config folder is set before initialising, so the default file that the first test
         * checks is written into the temporary folder.
         */
        @BeforeAll @JvmStatic fun start() {
            FabricLoader.configDir = dir
            RespiteMod.onInitialize()
            dev.ixnolin.respite.client.RespiteClient.onInitializeClient()
        }
    }

    val server = ServerLevel()
    val client = Level()
    // Two totems let the tests show that a hit uses only the first charged one in slot order.
    val player = ServerPlayer(server).apply { inventory.setItem(3, ItemStack(TOTEM)); inventory.setItem(7, ItemStack(TOTEM)) }
    val stack = player.inventory.getItem(3)

    @BeforeEach fun reset() {
        RespiteConfig.rechargeTicks = 24000L
        RespiteConfig.lootChance = 0.05f
        RespiteConfig.minDamageToTrigger = 1f
        Minecraft.level = client
    }

    // true lets the damage through; false means a totem absorbed it.
    fun hit(amount: Float = 1f, type: String = "generic", entity: LivingEntity = player) =
        ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(entity, DamageSource(ResourceKey.minecraft(type)), amount)
    // true only for flags exactly [true]; a stack without the component, such as an empty slot,
    // gives false.
    fun recharging(slot: Int) = player.inventory.getItem(slot).get(DataComponents.CUSTOM_MODEL_DATA)?.flags() == listOf(true)
    // The first element is the bar visibility. Each later one is a tooltip line: its style, the
    // last dot-separated part of its key, and its args.
    fun shown() = mutableListOf<Any>(TOTEM.isBarVisible(stack)).also { shown ->
        TOTEM.appendHoverText(stack, Item.TooltipContext, net.minecraft.world.item.component.TooltipDisplay(),
            { shown += "${it.style} ${it.key.substringAfterLast('.')} ${it.args}" }, TooltipFlag.NORMAL)
    }

    // The totem is expected twice, once from the tab event and once from the registry, so the tab
    // receives exactly one entry.
    @Test fun startRegistersTheTotemInTheCombatTabAndWritesTheDefaults() {
        val tab = CreativeModeTab.Output().also { CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).invoker().modifyOutput(it) }
        assertEquals(listOf(TOTEM, TOTEM), tab.items + net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(RespiteMod.id("totem_of_respite")))
        // Whitespace is stripped, so the check covers only the keys, their order and their values,
        // not the layout.
        assertEquals("""{"rechargeTicks":24000,"lootChance":0.05,"minDamageToTrigger":1.0}""", Files.readString(dir.resolve("totem_of_respite.json")).replace(Regex("\\s"), ""))
    }

    // The test's own folder keeps the shared file written by start() untouched.
    @Test fun configValuesAreUsedAndABrokenFileKeepsTheDefaultsAndTheFile(@TempDir own: Path) {
        FabricLoader.configDir = own
        val file = Files.writeString(own.resolve("totem_of_respite.json"), """{"rechargeTicks":100,"lootChance":0.5,"minDamageToTrigger":3}""")
        val config = { "${RespiteConfig.rechargeTicks} ${RespiteConfig.lootChance} ${RespiteConfig.minDamageToTrigger}" }
        RespiteConfig.load()
        assertEquals("100 0.5 3.0", config())
        // With minDamageToTrigger 3, a 2.9 hit passes and a 3 hit is absorbed, so the threshold is
        // inclusive.
        assertEquals(listOf(true, false), listOf(hit(2.9f), hit(3f)))
        // Exactly rechargeTicks (100) after the hit, the totem counts as charged again.
        server.gameTime += 100L
        assertTrue(TOTEM.isCharged(stack, server))
        reset()
        Files.writeString(file, "{")
        RespiteConfig.load()
        // A broken file leaves the defaults in memory and is not rewritten: its text is still {.
        assertEquals("24000 0.05 1.0 {", config() + " " + Files.readString(file))
    }

    @Test fun aHitIsCancelledByTheFirstChargedTotemOnlyAndOnlyWhenItMay() {
        // Each of these hits passes: the out-of-world and generic-kill types, 0.99 below the 1.0
        // threshold, and an entity that is not a player.
        assertTrue(hit(50f, "fell_out_of_world") && hit(50f, "generic_kill") && hit(0.99f) && hit(entity = LivingEntity()))
        player.invulnerable = true
        assertTrue(hit())
        player.invulnerable = false
        // The first hit is absorbed and flags slot 3 only; slot 7 stays unflagged, yet the two
        // hits after it pass.
        assertEquals(listOf(false, true, false, false, true), listOf(hit(), recharging(3), recharging(7), hit(), hit()))
    }

    @Test fun inventoryTickClearsTheFlagOnceRechargeTicksHavePassed() {
        // With slot 7 empty, slot 3 holds the only totem, so hit() tells whether that totem is
        // charged.
        player.inventory.setItem(7, ItemStack.EMPTY)
        hit()
        // At 23999 ticks after the hit, the flag stays and hits pass. One more tick makes 24000,
        // which clears the flag, so the next hit is absorbed.
        for ((ticks, flag) in listOf(23999L to true, 1L to false)) {
            server.gameTime += ticks
            TOTEM.inventoryTick(stack, server, player, null)
            assertEquals(listOf(flag, flag), listOf(recharging(3), hit()))
        }
    }

    @Test fun theLootPoolGoesToTheBuiltInAncientCityTableOnly() {
        // A non-default chance shows that the pool reads the config when the event fires.
        RespiteConfig.lootChance = 0.2f
        fun pools(name: String, source: LootTableSource) = LootTable.Builder()
            .also { LootTableEvents.MODIFY.invoker().modifyLootTable(BuiltInLootTables.chest(name), it, source, null) }.pools
        val pool = pools("ancient_city", LootTableSource.VANILLA).single()
        assertEquals(listOf(1f, 0.2f, listOf(TOTEM)), listOf(pool.rolls?.value, pool.chance?.chance, pool.entries.map { it.item }))
        // The sum is zero only when neither another chest nor a data-pack ancient city table gets
        // a pool.
        assertEquals(0, pools("desert_pyramid", LootTableSource.VANILLA).size + pools("ancient_city", LootTableSource.DATA_PACK).size)
    }

    @Test fun theClientShowsTheBarAndCountdownFromItsLevel() {
        hit()
        // 18000 of 24000 ticks have passed on the client clock. The 6000 ticks left show as 5:00
        // at 20 ticks a second, and the width is 18000/24000 × 13 = 9.75, rounded to 10.
        client.gameTime = 18000L
        assertEquals(listOf(true, "GRAY desc []", "DARK_AQUA recharging [5:00]", 10, 0x00E1FF), shown() + TOTEM.getBarWidth(stack) + TOTEM.getBarColor(stack))
        client.gameTime = 24000L
        assertEquals(listOf(false, "GRAY desc []", "AQUA charged []"), shown())
        // With no client level, only the description line remains and the bar is hidden.
        Minecraft.level = null
        assertEquals(listOf(false, "GRAY desc []"), shown())
    }

    @Test fun theAssetsNameWhatTheCodeUses() {
        val assets = listOf("lang/en_us", "items/totem_of_respite").joinToString { javaClass.getResource("/assets/respite/$it.json")!!.readText().replace(Regex("\\s"), "") }
        // The recharging text must hold a %s, and the item model must switch to the recharging
        // model on flag index 0.
        assertTrue(assets.contains(Regex("respite\":.*desc\":.*charged\":.*recharging\":\"[^\"]*%s.*index\":0,\"on_true\":\\{[^}]*respite:item/totem_of_respite_recharging")))
    }
}
