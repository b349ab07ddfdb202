/*
 * Cancels eating seven raw meat and fish items and sends the eater a random insult; the plugin
 * registers itself as its own listener on enable.
 */
package us.telbenor.spigot.gordonramsay

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.plugin.java.JavaPlugin

class GordonRamsay : JavaPlugin(), Listener {

    private val messages = setOf(
        "Are you fucking kidding me? This is fucking raw!",
        "Cook it, you fucking donkey!",
        "Are you an idiot sandwich? Put it in a fucking oven!"
    )

    override fun onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this)
    }

    @EventHandler
    private fun onRawFoodConsume(event: PlayerItemConsumeEvent) {
        when (event.item.type) {
            Material.BEEF,
            Material.CHICKEN,
            Material.MUTTON,
            Material.PORKCHOP,
            Material.RABBIT,
            Material.COD,
            Material.SALMON -> {
                // Cancelling stops consumption, so the item stays and gives no food.
                event.isCancelled = true
                // The § codes color the colon gray and then reset formatting.
                event.player.sendMessage("Gordon Ramsay§7:§r " + messages.random())
            }
        }
    }

}
