package us.telbenor.spigot.gordonramsay

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import server.enable

class GordonRamsayTest {
    private fun eat(food: Material) = PlayerItemConsumeEvent(Player("Steve"), ItemStack(food)).also(Bukkit::callEvent)

    @Test
    fun refusesRawFoodWithAScoldingAndLetsCookedFoodBeEaten() {
        enable(javaClass.classLoader)
        val raw = eat(Material.SALMON)
        assertTrue(raw.isCancelled)
        assertEquals(1, raw.player.received.size)
        assertTrue(raw.player.received[0].startsWith("chat Gordon Ramsay§7:§r "))
        val cooked = eat(Material.COOKED_BEEF)
        assertFalse(cooked.isCancelled)
        assertEquals(emptyList(), cooked.player.received)
    }
}
