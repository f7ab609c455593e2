// Stand-in for Minecraft.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting

class Component(val key: String, val args: List<Any>) {
    var style: ChatFormatting? = null
    /**
     * Last format wins; Minecraft's merges.
     */
    fun withStyle(format: ChatFormatting) = apply { style = format }
    companion object { fun translatable(key: String, vararg args: Any) = Component(key, args.toList()) }
}
