// Stand-in for ProtocolLib's packets, packet events and listeners.
package com.comphenix.protocol.events

import com.comphenix.protocol.PacketType
import com.comphenix.protocol.wrappers.BlockPosition
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.plugin.java.JavaPlugin

class PacketContainer(val type: PacketType) {
    private val fields = LinkedHashMap<String, Any>()

    inner class StructureModifier<T : Any>(private val name: String) {
        fun read(index: Int) = fields["$name$index"] as T

        fun write(index: Int, value: T) {
            fields["$name$index"] = value
        }
    }

    val integers = StructureModifier<Int>("int")
    val blocks = StructureModifier<Material>("block")
    val soundEffects = StructureModifier<Sound>("sound")
    val blockPositionModifier = StructureModifier<BlockPosition>("position")

    override fun toString() = "$type $fields"
}

class PacketEvent(val packet: PacketContainer) {
    var isCancelled = false
}

/**
 * The plugin argument is dropped here; ProtocolLib's PacketAdapter keeps it as its owner.
 */
abstract class PacketAdapter(plugin: JavaPlugin, vararg val types: PacketType) {
    abstract fun onPacketSending(event: PacketEvent)
}
