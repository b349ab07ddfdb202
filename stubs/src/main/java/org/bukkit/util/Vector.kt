// Stand-in for Bukkit's Vector.
package org.bukkit.util

data class Vector(val x: Int, val y: Int, val z: Int)
