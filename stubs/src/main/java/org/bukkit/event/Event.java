// Stand-in for Spigot's Event: what the plugin manager hands to listeners.
package org.bukkit.event;

/**
 * Unlike Spigot's Event, declares no getHandlers.
 */
public abstract class Event {
}
