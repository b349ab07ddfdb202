// Stand-in for Bukkit's items.
package org.bukkit.inventory

import org.bukkit.Material

data class ItemStack(val type: Material)
