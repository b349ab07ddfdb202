// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.entity.Player

class BlockBreakEvent(val block: Block, val player: Player)
