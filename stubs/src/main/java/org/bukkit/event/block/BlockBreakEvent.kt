// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block

import org.bukkit.block.Block

class BlockBreakEvent(val block: Block)
