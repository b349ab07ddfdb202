// Stand-in for Bukkit's Player and HumanEntity: prints and keeps whatever it is sent.
package org.bukkit.entity

import com.comphenix.protocol.PacketType.Play.Server
import com.comphenix.protocol.ProtocolLibrary
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryOpenEvent
import org.bukkit.inventory.Inventory

typealias HumanEntity = Player

class Player(val name: String) {
    val received = ArrayList<String>()
    var opened: Inventory? = null

    fun receive(line: String) {
        println("$name <- $line")
        received += line
    }

    fun sendMessage(message: String) = receive("chat $message")

    /**
     * Only the sound is written into the packet; Bukkit also sends location, volume and pitch.
     */
    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) = ProtocolLibrary.run {
        sendServerPacket(this@Player, createPacket(Server.NAMED_SOUND_EFFECT).apply { soundEffects.write(0, sound) })
    }

    fun openInventory(inventory: Inventory) {
        closeInventory()
        Bukkit.callEvent(InventoryOpenEvent(this, inventory))
        inventory.viewers += this
        opened = inventory
    }

    fun closeInventory() {
        val inventory = opened ?: return
        Bukkit.callEvent(InventoryCloseEvent(this, inventory))
        inventory.viewers -= this
        opened = null
    }
}
