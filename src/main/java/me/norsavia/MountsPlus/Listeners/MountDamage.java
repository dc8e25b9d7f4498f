/*
 * Removes a player-ridden, custom-named horse when a single damage event exceeds 4, and puts its
 * online owner into mountcd with the configured CooldownTime. A custom name is how every listener
 * here tells a spawned mount from other horses.
 */
package me.norsavia.MountsPlus.Listeners;

import me.norsavia.MountsPlus.Main;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class MountDamage implements Listener {

	private Main main;
	public MountDamage(Main main){
		this.main = main;
	}
	
	@EventHandler
	public void MountTakeDamage(EntityDamageEvent e){
		if (!(e.getEntity() instanceof Horse)){
			return;
		} else {
			Horse horse = (Horse)e.getEntity();
			if (horse.getPassenger() != null && horse.getPassenger() instanceof Player){
				// Example: damage 4.0 keeps the horse, while 4.5 removes it.
				if (horse.getCustomName() != null && e.getDamage() > 4){
					// An offline owner is no Player and gets no cooldown.
					if (horse.getOwner() instanceof Player){
						Player owner = (Player)horse.getOwner();
						main.mountcd.put(owner, main.getConfigInfo().CooldownTime);
					}
					horse.remove();
				}
			}
		}
	}
}
