// Stand-in for Bukkit's items and inventories.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.HumanEntity
import org.bukkit.event.inventory.InventoryType

data class ItemStack(val type: Material)

class Inventory(val type: InventoryType, var holder: ShulkerBox?, size: Int, val title: String) {
    val slots = arrayOfNulls<ItemStack>(size)
    val viewers = ArrayList<HumanEntity>()
    val location get() = holder?.location
    var storageContents
        get() = slots.copyOf()
        set(items) {
            // Slots past a shorter array keep their items here; Bukkit clears them.
            items.copyInto(slots)
        }

    override fun toString() = "$type ${slots.mapIndexedNotNull { slot, item -> item?.let { "$slot=${it.type}" } }}"
}
