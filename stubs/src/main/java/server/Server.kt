// The stand-in game server: enables the plug-in jars it is given, then plays one action a line from stdin.
package server

import java.io.File
import java.net.URLClassLoader
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.Player
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

val boxes = HashMap<Location, ShulkerBox>()

fun main(args: Array<String>) {
    args.forEach { enable(URLClassLoader(arrayOf(File(it).toURI().toURL()), Bukkit::class.java.classLoader)) }
    generateSequence(::readLine).forEach {
        act(it)
        Bukkit.tick()
    }
}

fun enable(loader: ClassLoader) {
    // Only the main: line is read, as plain text, whereas Bukkit parses plugin.yml as YAML.
    val main = loader.getResource("plugin.yml")!!.readText().lines().first { it.startsWith("main:") }
    (loader.loadClass(main.substringAfter(":").trim()).getConstructor().newInstance() as JavaPlugin).onEnable()
}

fun act(line: String) {
    val words = line.split(" ")
    val player = Bukkit.players.getOrPut(words[1]) { Player(words[1]) }
    fun box() = Location(words[2].toInt(), words[3].toInt(), words[4].toInt()).let { location ->
        boxes.getOrPut(location) { ShulkerBox(location, Material.valueOf(words.getOrElse(5) { "SHULKER_BOX" })) }
    }
    when (words[0]) {
        "eat" -> {
            val event = PlayerItemConsumeEvent(player, ItemStack(Material.valueOf(words[2])))
            Bukkit.callEvent(event)
            println("${player.name} ${if (event.isCancelled) "keeps" else "eats"} ${words[2]}")
        }
        "open" -> player.openInventory(box().inventory)
        "put" -> player.opened!!.slots[words[2].toInt()] = ItemStack(Material.valueOf(words[3]))
        "close" -> player.closeInventory()
        "break" -> box().let {
            // The box always breaks after this event, whereas Bukkit leaves the block standing
            // when a listener cancels BlockBreakEvent.
            Bukkit.callEvent(BlockBreakEvent(it))
            boxes.remove(it.location)
            it.inventory.holder = null
            println("${player.name} breaks the box, which drops ${it.inventory}")
        }
        "look" -> println("${player.name} has ${player.opened ?: "nothing"} open; the box holds ${box().inventory}")
    }
}
