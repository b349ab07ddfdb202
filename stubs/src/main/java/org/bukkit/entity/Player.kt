// Stand-in for Bukkit's Player: prints and keeps whatever it is sent.
package org.bukkit.entity

class Player(val name: String) {
    val received = ArrayList<String>()

    fun receive(line: String) {
        println("$name <- $line")
        received += line
    }

    fun sendMessage(message: String) = receive("chat $message")
}
