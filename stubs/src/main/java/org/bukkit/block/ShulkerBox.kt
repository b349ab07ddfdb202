// Stand-in for Bukkit's blocks: a placed shulker box with its own inventory.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory

open class Block(val location: Location)

class ShulkerBox(location: Location, val type: Material) : Block(location) {
    val inventory = Inventory(InventoryType.SHULKER_BOX, this, 27, "Shulker Box")
}
