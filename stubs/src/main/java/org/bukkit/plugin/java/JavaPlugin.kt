// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java

abstract class JavaPlugin {
    open fun onEnable() {}
}
