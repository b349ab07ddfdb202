// Stand-in for Bukkit's event annotation and listener type.
package org.bukkit.event

annotation class EventHandler

interface Listener
