/*
 * When a player gets off a custom-named horse, the horse is deleted rather than left in the world,
 * and its online owner gets a mountcd entry of CooldownTime.
 */
package me.norsavia.MountsPlus.Listeners;

import me.norsavia.MountsPlus.Main;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.spigotmc.event.entity.EntityDismountEvent;

public class MountDismount implements Listener {

	private Main main;
	public MountDismount(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void dismountEvent(EntityDismountEvent e){
		// Only player riders count; a mob leaving a horse is ignored.
		if (!(e.getEntity() instanceof Player)){
			return;
		} else if (!(e.getDismounted() instanceof Horse)){
			return;
		}
		Horse horse = (Horse)e.getDismounted();
		if (horse.getCustomName() != null){
			if (horse.getOwner() instanceof Player){
				Player owner = (Player)horse.getOwner();
				main.mountcd.put(owner, main.getConfigInfo().CooldownTime);
			}
			horse.remove();
		}
	}
}
