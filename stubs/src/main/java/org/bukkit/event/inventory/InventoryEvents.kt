// Stand-in for Bukkit's inventory events; an inventory is its own view here.
package org.bukkit.event.inventory

import org.bukkit.entity.HumanEntity
import org.bukkit.inventory.Inventory

enum class InventoryType { CHEST, SHULKER_BOX }

class InventoryOpenEvent(val player: HumanEntity, val inventory: Inventory) {
    val view = inventory
}

class InventoryCloseEvent(val player: HumanEntity, val inventory: Inventory)
