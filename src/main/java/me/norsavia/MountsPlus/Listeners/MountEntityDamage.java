/*
 * Treats any entity-on-entity hit as combat: a player dealing or taking the hit gets a mountcd
 * entry of CooldownTime, a hurt player's named horse is removed, and a hit named horse is removed
 * with its online owner also given the cooldown. The three checks are independent, so one event
 * can run several of them.
 */
package me.norsavia.MountsPlus.Listeners;

import me.norsavia.MountsPlus.Main;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MountEntityDamage implements Listener {

	private Main main;
	public MountEntityDamage(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void MountPlayerDamage(EntityDamageByEntityEvent e){
		// The target need not be a horse or player; striking any entity sets the damager's
		// cooldown.
		if (e.getDamager() instanceof Player){
			Player damager = (Player)e.getDamager();
			main.mountcd.put(damager, main.getConfigInfo().CooldownTime);
		}
		if (e.getEntity() instanceof Player){
			Player p = (Player)e.getEntity();
			main.mountcd.put(p, main.getConfigInfo().CooldownTime);
			if (e.getEntity().isInsideVehicle()){
				if (e.getEntity().getVehicle() instanceof Horse){
					Horse horse = (Horse)e.getEntity().getVehicle();
					if (horse.getCustomName() != null){
						horse.remove();
					}
				}
			}
		}
		if (e.getEntity() instanceof Horse){
			Horse horse = (Horse)e.getEntity();
			if (horse.getCustomName() != null){
				horse.remove();
				if (horse.getOwner() instanceof Player){
					Player owner = (Player)horse.getOwner();
					main.mountcd.put(owner, main.getConfigInfo().CooldownTime);
				}
			}
		}
	}
}
