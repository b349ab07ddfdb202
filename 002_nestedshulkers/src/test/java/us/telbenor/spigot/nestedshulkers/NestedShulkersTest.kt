/*
 * Plays text commands through server.act against the nested-shulkers plug-in, ticking the
 * scheduler after most of them. It expects several things. Two viewers of one box share one
 * inventory object. Their edits reach the box only on the tick after the last viewer closes.
 * Breaking a box shuts its viewer's copy and writes it back at once. Close feedback is counted
 * from the packet and chat text each Player records.
 */
package us.telbenor.spigot.nestedshulkers

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import server.act
import server.boxes
import server.enable

class NestedShulkersTest {
    private fun play(vararg lines: String) = lines.forEach { act(it); Bukkit.tick() }

    private fun player(name: String) = Bukkit.players.getValue(name)

    private fun box(x: Int) = boxes.getValue(Location(x, 64, x)).inventory.slots

    private fun closes(name: String) = player(name).received.count { "int1=0" in it || "CLOSE" in it }

    @Test
    fun sharesOneCopyWritesItBackAndHoldsBackClosesWhileACopyIsViewed() {
        enable(javaClass.classLoader)
        play("open Steve 1 64 1", "put Steve 0 RED_SHULKER_BOX", "open Alex 1 64 1", "open Bob 2 64 2", "close Bob")
        assertSame(player("Steve").opened, player("Alex").opened)
        assertEquals(1, closes("Bob"))
        play("close Steve")
        // No tick follows this close, so the write-back that Bukkit.tick later runs has not
        // happened and slot 0 is still empty.
        act("close Alex")
        assertNull(box(1)[0]?.type)
        Bukkit.tick()
        assertEquals(Material.RED_SHULKER_BOX, box(1)[0]?.type)
        assertEquals(listOf(3, 3), listOf(closes("Steve"), closes("Alex")))
        assertEquals(0, player("Steve").received.count { "OPEN" in it })
        play("open Bob 2 64 2", "put Bob 3 SHULKER_BOX")
        // Taken before the break, because act removes the box from boxes and getValue would then
        // throw.
        val broken = box(2)
        act("break Eve 2 64 2")
        assertNull(player("Bob").opened)
        assertEquals(Material.SHULKER_BOX, broken[3]?.type)
        play("open Bob 2 64 2")
        assertNull(player("Bob").opened!!.slots[3])
    }
}
