// Stand-in for Minecraft's client: its level, null until the host sets one.
package net.minecraft.client

object Minecraft {
    var level: net.minecraft.world.level.Level? = null
    fun getInstance() = this
}
