// Stand-in for Bukkit's PlayerItemConsumeEvent.
package org.bukkit.event.player

import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * The consumed item is fixed here, unlike Bukkit, where setItem lets a listener swap it.
 */
class PlayerItemConsumeEvent(val player: Player, val item: ItemStack) {
    var isCancelled = false
}
