// Stand-in for ProtocolLib's library and protocol manager.
package com.comphenix.protocol

import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketContainer
import com.comphenix.protocol.events.PacketEvent
import org.bukkit.entity.Player

object ProtocolLibrary {
    private val listeners = ArrayList<PacketAdapter>()

    fun getProtocolManager() = this

    fun addPacketListener(listener: PacketAdapter) {
        listeners += listener
    }

    fun createPacket(type: PacketType) = PacketContainer(type)

    /**
     * Appends the packet's text to player.received instead of sending it to a client, unlike
     * ProtocolLib.
     */
    fun sendServerPacket(player: Player, packet: PacketContainer) {
        val event = PacketEvent(packet)
        listeners.filter { packet.type in it.types }.forEach { it.onPacketSending(event) }
        if (!event.isCancelled) player.receive("$packet")
    }
}

class PacketType(private val name: String) {
    override fun toString() = name

    object Play {
        object Server {
            val BLOCK_ACTION = PacketType("BLOCK_ACTION")
            val NAMED_SOUND_EFFECT = PacketType("NAMED_SOUND_EFFECT")
        }
    }
}
