// The stand-in game server: enables the plug-in jars named on its command line, then plays
// the players' actions read from standard input, one a line.
package server

import java.io.File
import java.net.URLClassLoader
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

fun main(args: Array<String>) {
    args.forEach { enable(URLClassLoader(arrayOf(File(it).toURI().toURL()), Bukkit::class.java.classLoader)) }
    generateSequence(::readLine).forEach(::act)
}

fun enable(loader: ClassLoader) {
    val main = loader.getResource("plugin.yml")!!.readText().lines().first { it.startsWith("main:") }
    (loader.loadClass(main.substringAfter(":").trim()).getConstructor().newInstance() as JavaPlugin).onEnable()
}

fun act(line: String) {
    val words = line.split(" ")
    val player = Bukkit.players.getOrPut(words[1]) { Player(words[1]) }
    when (words[0]) {
        "eat" -> {
            val event = PlayerItemConsumeEvent(player, ItemStack(Material.valueOf(words[2])))
            Bukkit.callEvent(event)
            println("${player.name} ${if (event.isCancelled) "keeps" else "eats"} ${words[2]}")
        }
    }
}
