// Stand-in for ProtocolLib's BlockPosition.
package com.comphenix.protocol.wrappers

import org.bukkit.util.Vector

data class BlockPosition(val vector: Vector)
