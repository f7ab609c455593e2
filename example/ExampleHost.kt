// Example host: stands in for Fabric Loader and Minecraft. It starts the mod from fabric.mod.json as the
// loader does, then fires the game's events from commands on standard input.
import com.google.gson.JsonParser
import dev.ixnolin.respite.RespiteMod.TOTEM
import net.fabricmc.api.*
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.loot.v3.*
import net.minecraft.client.Minecraft
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries.ITEM
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.*
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.item.*
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.loot.*

fun json(path: String) = JsonParser.parseReader(TOTEM.javaClass.getResourceAsStream("/$path")!!.reader()).asJsonObject

/**
 * Runs each entrypoint listed in fabric.mod.json, main ones before client ones, then reads
 * standard input until it ends, echoing each line before answering it.
 */
fun main() {
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info") // else Maven's -q hides the log
    // Each entry's value must name a Kotlin object, whose static INSTANCE field yields it without
    // constructing anything; a missing main or client array throws.
    for (kind in listOf("main", "client")) for (entry in json("fabric.mod.json")["entrypoints"].asJsonObject[kind].asJsonArray) {
        // An object that implements neither interface is skipped without a message.
        when (val mod = Class.forName(entry.asJsonObject["value"].asString).getField("INSTANCE").get(null)) {
            is ModInitializer -> mod.onInitialize()
            is ClientModInitializer -> mod.onInitializeClient()
        }
    }
    val lang = json("assets/respite/lang/en_us.json")
    // The server and client levels keep separate clocks, and Minecraft.level points at the client
    // one, whose time the bar and countdown in show follow.
    val server = ServerLevel()
    val client = Level().also { Minecraft.level = it }
    val player = ServerPlayer(server)
    // A function, so each command reads the inventory as it is at that moment.
    val stacks = { (0 until player.inventory.containerSize).map(player.inventory::getItem) }
    for (line in generateSequence(::readLine)) {
        // The two padding strings guarantee three parts, so "give" becomes give, "", "". Words
        // after the third are ignored.
        val (command, arg, amount) = line.trim().split(Regex("\\s+")) + listOf("", "")
        println("> $line")
        when {
            command == "tab" && arg == "combat" -> CreativeModeTab.Output().let {
                CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).invoker().modifyOutput(it)
                println("combat tab gains ${it.items.map(ITEM::getKey)}")
            }
            // Fires the modify event for the chest table of that name, as a VANILLA source with no
            // registries, then lists the pools the listeners added.
            command == "loot" && arg != "" -> LootTable.Builder().let { table ->
                LootTableEvents.MODIFY.invoker().modifyLootTable(BuiltInLootTables.chest(arg), table, LootTableSource.VANILLA, null)
                println("pools added: " + table.pools.map { "rolls ${it.rolls?.value}, chance ${it.chance?.chance}, items ${it.entries.map { e -> ITEM.getKey(e.item) }}" })
            }
            // indexOfFirst gives -1 when no slot is empty; takeIf turns that into null, which
            // prints inventory full.
            command == "give" -> stacks().indexOfFirst { it.isEmpty }.takeIf { it >= 0 }
                ?.let { player.inventory.setItem(it, ItemStack(TOTEM)); println("totem in slot $it") } ?: println("inventory full")
            // The type becomes a key in the minecraft namespace, so hit generic 5 uses
            // minecraft:generic. A false answer from the listeners means a totem absorbed the hit.
            command == "hit" && amount.toFloatOrNull() != null -> println(if (ServerLivingEntityEvents.ALLOW_DAMAGE.invoker()
                .allowDamage(player, DamageSource(ResourceKey.minecraft(arg)), amount.toFloat())) "taken" else "absorbed")
            // Both clocks move by the whole amount before one inventoryTick per slot, so items see
            // only the final time and none of the ticks in between.
            command == "wait" && arg.toLongOrNull() != null -> {
                server.gameTime += arg.toLong()
                client.gameTime += arg.toLong()
                stacks().forEach { it.item.inventoryTick(it, server, player, null) }
                println("game time ${server.gameTime}")
            }
            command == "show" -> for (stack in stacks().filter { it.item == TOTEM }) {
                println("bar ${TOTEM.isBarVisible(stack)}, width ${TOTEM.getBarWidth(stack)}, colour 0x%06X, recharging flag %s"
                    .format(TOTEM.getBarColor(stack), stack.get(DataComponents.CUSTOM_MODEL_DATA)?.flags()?.first() ?: false))
                // Each tooltip line prints its style and its en_us text, with args filled in by
                // String.format; a key missing from the language file throws.
                TOTEM.appendHoverText(stack, Item.TooltipContext, net.minecraft.world.item.component.TooltipDisplay(),
                    { println("  ${it.style}: " + lang[it.key].asString.format(*it.args.toTypedArray())) }, TooltipFlag.NORMAL)
            }
            else -> println("usage: tab combat | loot <table> | give | hit <damage type> <amount> | wait <ticks> | show")
        }
    }
}
