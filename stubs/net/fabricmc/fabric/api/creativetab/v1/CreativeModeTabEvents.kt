// Stand-in for Fabric API.
package net.fabricmc.fabric.api.creativetab.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTab

object CreativeModeTabEvents {
    private val events = HashMap<ResourceKey<CreativeModeTab>, Event<ModifyOutput>>()
    fun modifyOutputEvent(tab: ResourceKey<CreativeModeTab>) = events.getOrPut(tab) {
        Event { all -> ModifyOutput { output -> all.forEach { it.modifyOutput(output) } } }
    }
    fun interface ModifyOutput { fun modifyOutput(output: CreativeModeTab.Output) }
}
