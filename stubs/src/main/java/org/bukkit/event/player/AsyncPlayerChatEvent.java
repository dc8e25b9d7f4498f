// Stand-in for Spigot's AsyncPlayerChatEvent: a player chats; a cancelled line is shown to no one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    /**
     * Final here; Spigot's event also offers setMessage.
     */
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player who, String message) {
        super(who);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
