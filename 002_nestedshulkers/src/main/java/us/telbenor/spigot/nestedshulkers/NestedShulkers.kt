/*
 * Swaps each opened shulker box view for a detached 27-slot copy of its contents, shared per block
 * location, and writes edits back once the last viewer of the copy leaves. The open handler
 * records the player's real and copy pair in rendering and opens the copy a tick later. That swap
 * closes the real view, which the close handler recognises so it keeps the pair. ProtocolLib
 * listeners hide the vanilla lid-close action and shulker sounds, while openShulker and
 * closeShulker send the lid animation themselves.
 */
package us.telbenor.spigot.nestedshulkers

import com.comphenix.protocol.PacketType.Play.Server
import com.comphenix.protocol.ProtocolLibrary
import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketEvent
import com.comphenix.protocol.wrappers.BlockPosition
import java.util.IdentityHashMap
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.HumanEntity
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryOpenEvent
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.plugin.java.JavaPlugin

class NestedShulkers : JavaPlugin(), Listener {

    private val protocolManager by lazy { ProtocolLibrary.getProtocolManager() }
    /**
     * One copy per block location, so players who open the same box share and edit the same copy.
     */
    private val shulkers = HashMap<Location, Inventory>()
    /**
     * Holds each player's real inventory and its copy while the copy is open; the entry is dropped
     * when that view closes.
     */
    private val rendering = IdentityHashMap<Player, Pair<Inventory, Inventory>>()

    override fun onEnable() {
        // enable event listeners
        Bukkit.getPluginManager().registerEvents(this, this)

        // suppress close block actions of shulkers that a player is viewing a copy of
        protocolManager.addPacketListener(object : PacketAdapter(this, Server.BLOCK_ACTION) {
            override fun onPacketSending(event: PacketEvent) {
                event.packet.run {
                    val blockType = blocks.read(0)
                    // Matches the plain box and every colored variant, whose material names all
                    // contain SHULKER_BOX.
                    if (blockType == Material.SHULKER_BOX || blockType.name.contains("SHULKER_BOX")) {
                        val actionId = integers.read(0)
                        val actionParam = integers.read(1)
                        // Action 1 with parameter 0 is the lid-closed state. It is cancelled only
                        // at positions of recorded real inventories, so the close caused by
                        // swapping in the copy never reaches clients.
                        if (actionId == 1 && actionParam == 0) {
                            if (rendering.values.any { BlockPosition(it.first.location!!.toVector()) == blockPositionModifier.read(0) }) {
                                event.isCancelled = true
                            }
                        }
                    }
                }
            }
        })

        // suppress shulker sounds while any player is viewing a copy
        protocolManager.addPacketListener(object : PacketAdapter(this, Server.NAMED_SOUND_EFFECT) {
            override fun onPacketSending(event: PacketEvent) {
                event.packet.run {
                    when (soundEffects.read(0)) {
                        Sound.BLOCK_SHULKER_BOX_OPEN,
                        Sound.BLOCK_SHULKER_BOX_CLOSE -> {
                            // Cancels these sounds everywhere whenever any player has a recorded
                            // pair, not just at the viewed box.
                            if (rendering.keys.isNotEmpty()) {
                                event.isCancelled = true
                            }
                        }
                        else -> Unit
                    }
                }
            }
        })
    }

    @EventHandler
    private fun onShulkerOpen(event: InventoryOpenEvent) {
        val inventory = event.inventory
        if (inventory.type != InventoryType.SHULKER_BOX) return
        // A second player opening the same box gets the existing copy with its current contents,
        // not a fresh copy of the real inventory.
        val shulker = shulkers.computeIfAbsent((event.inventory.holder!! as ShulkerBox).location) {
            Bukkit.createInventory(
                null, 27,
                event.view.title
            ).also { it.storageContents = inventory.storageContents }
        }
        val player = event.player as Player
        rendering[player] = inventory to shulker

        // open the copy on the next tick
        Bukkit.getScheduler().runTask(this) { ->
            player.openInventory(shulker)
            // openInventory has just closed the real view, firing onShulkerClose with the real
            // inventory, which restores this pair before the lid animation goes to every online
            // player.
            openShulker(inventory)
        }
    }

    @EventHandler
    private fun onShulkerClose(event: InventoryCloseEvent) {
        val player = event.player as Player
        rendering.remove(player)?.let {
            val (inventory, shulker) = it
            // The real inventory closes only when the copy replaces it, so the removed pair is put
            // back; any other close ends the copy session.
            if (event.inventory == inventory) {
                rendering[player] = inventory to shulker
            } else {
                // Deferred a tick so the closing player has left the copy's viewers; with two
                // viewers, only the last close writes back.
                Bukkit.getScheduler().runTask(this) { ->
                    // write the copy back once nobody views it
                    if (shulker.viewers.isEmpty()) {
                        inventory.storageContents = shulker.storageContents
                        // If the holder is no longer a shulker box, the copy stays in shulkers and
                        // no close animation is sent.
                        val loc = (inventory.holder as? ShulkerBox)?.location ?: return@runTask
                        shulkers.remove(loc)
                        closeShulker(inventory)
                    }
                }
            }
        }

    }

    @EventHandler
    private fun onShulkerBreak(event: BlockBreakEvent) {
        // Flushes the copy into the real inventory of the pair that uses it. The viewer list is
        // copied first because closing each inventory changes it.
        shulkers.remove(event.block.location)?.let { shulker ->
            rendering.values.find { it.second == shulker }?.first?.storageContents = shulker.storageContents
            // close the shulker for everyone because it no longer exists
            ArrayList(shulker.viewers).forEach(HumanEntity::closeInventory)
        }
    }

    /**
     * Builds a shulker block-action packet at the inventory's position with action 1 and
     * actionParam 1 for open or 0 for closed. It is typed with the holder's block so colored boxes
     * match.
     */
    private fun writeBlockAction(shulkerInv: Inventory, actionParam: Int) =
        protocolManager.createPacket(Server.BLOCK_ACTION).apply {
            blockPositionModifier.write(0, BlockPosition(shulkerInv.location!!.toVector()))
            integers.write(0, 1)
            integers.write(1, actionParam)
            blocks.write(0, (shulkerInv.holder!! as ShulkerBox).type)
        }

    private fun openShulker(shulker: Inventory) {
        Bukkit.getOnlinePlayers().forEach { player ->
            protocolManager.sendServerPacket(player, writeBlockAction(shulker, 1))
            player.playSound(shulker.location!!, Sound.BLOCK_SHULKER_BOX_OPEN, 1f, 1f)
        }
    }

    private fun closeShulker(shulker: Inventory) {
        Bukkit.getOnlinePlayers().forEach { player ->
            protocolManager.sendServerPacket(player, writeBlockAction(shulker, 0))
            player.playSound(shulker.location!!, Sound.BLOCK_SHULKER_BOX_CLOSE, 1f, 1f)
        }
    }
}
