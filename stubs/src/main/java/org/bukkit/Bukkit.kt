// Stand-in for Bukkit's server API: its own plug-in manager, with the server's players.
package org.bukkit

import java.lang.reflect.Method
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

object Bukkit {
    private val handlers = ArrayList<Pair<Listener, Method>>()
    val players = LinkedHashMap<String, Player>()

    fun getPluginManager() = this

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listener.javaClass.declaredMethods.filter { it.isAnnotationPresent(EventHandler::class.java) }
            .forEach { it.isAccessible = true; handlers += listener to it }
    }

    fun callEvent(event: Any) = handlers.filter { it.second.parameterTypes[0].isInstance(event) }
        .forEach { (listener, method) -> method.invoke(listener, event) }
}

enum class Material { BEEF, CHICKEN, MUTTON, PORKCHOP, RABBIT, COD, SALMON, COOKED_BEEF }
