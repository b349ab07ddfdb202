/*
 * Enables the plug-in named in the test class loader's plugin.yml, fires one consume event for raw
 * salmon and one for cooked beef, and expects only the salmon to be cancelled and answered with a
 * single Gordon Ramsay chat line.
 */
package us.telbenor.spigot.gordonramsay

import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import server.enable

class GordonRamsayTest {
    @Test
    fun refusesRawFoodWithAScoldingAndLetsCookedFoodBeEaten() {
        enable(javaClass.classLoader)
        // Each event gets its own new Player, so the cooked-beef player's list stays empty
        // whatever the salmon player was sent.
        val (raw, cooked) = listOf(Material.SALMON, Material.COOKED_BEEF)
            .map { PlayerItemConsumeEvent(Player("Steve"), ItemStack(it)).also(Bukkit::callEvent) }
        assertTrue(raw.isCancelled)
        assertTrue(raw.player.received.single().startsWith("chat Gordon Ramsay§7:§r "))
        assertFalse(cooked.isCancelled || cooked.player.received.isNotEmpty())
    }
}
