// Stand-in for Bukkit's server API: its own plug-in manager and scheduler, with the server's players.
package org.bukkit

import java.lang.reflect.Method
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.Inventory
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.Vector

object Bukkit {
    private val handlers = ArrayList<Pair<Listener, Method>>()
    private var tasks = ArrayList<() -> Unit>()
    val players = LinkedHashMap<String, Player>()

    fun getPluginManager() = this

    fun getScheduler() = this

    fun getOnlinePlayers() = players.values

    fun createInventory(holder: ShulkerBox?, size: Int, title: String) = Inventory(InventoryType.CHEST, holder, size, title)

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listener.javaClass.declaredMethods.filter { it.isAnnotationPresent(EventHandler::class.java) }
            .forEach { it.isAccessible = true; handlers += listener to it }
    }

    /**
     * Runs every handler whose parameter accepts the event in registration order, unlike Bukkit,
     * which orders handlers by EventPriority and honours ignoreCancelled.
     */
    fun callEvent(event: Any) = handlers.filter { it.second.parameterTypes[0].isInstance(event) }
        .forEach { (listener, method) -> method.invoke(listener, event) }

    fun runTask(plugin: JavaPlugin, task: () -> Unit) {
        tasks += task
    }

    fun tick() = tasks.also { tasks = ArrayList() }.forEach { it() }
}

enum class Material { BEEF, CHICKEN, MUTTON, PORKCHOP, RABBIT, COD, SALMON, COOKED_BEEF, SHULKER_BOX, RED_SHULKER_BOX }

enum class Sound { BLOCK_SHULKER_BOX_OPEN, BLOCK_SHULKER_BOX_CLOSE }

data class Location(val x: Int, val y: Int, val z: Int) {
    fun toVector() = Vector(x, y, z)
}
