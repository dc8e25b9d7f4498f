/*
 * Opens a 45-slot chest menu for the /mount command and handles clicks on its six buttons: four
 * open further menus, one gives the player a spawn saddle, and one starts a chat prompt for a
 * mount name. The click handler finds the menu by its title text and each button by its aqua
 * display name, so the strings built in MountsPlus and tested in MountsPlusListener must stay
 * identical. Naming spans two events: a click adds the player to Chat, and onChatEvent takes their
 * next message and passes the name to the mount manager on the main thread.
 */
package me.norsavia.MountsPlus.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.norsavia.MountsPlus.GUI.MountColors;
import me.norsavia.MountsPlus.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Serves as both command executor and listener; Main builds one instance for each role, so the
 * Chat list that matters is the one on the registered listener, where both the click and chat
 * handlers run.
 */
public class Mount implements CommandExecutor, Listener{
	
	/**
	 * Gives access to the chat prefix, the scheduler, the mount manager and the menu helpers.
	 */
	private Main main;
	
	public Mount(Main main){
		this.main = main;
	}
	
	/**
	 * Builds the menu, shows it to the player and returns it. The inventory is opened before it is
	 * filled; the player views this same object, so items set afterwards still appear.
	 */
	public static Inventory MountsPlus(Player player){
		
		Inventory i = Bukkit.createInventory(null, 45, ChatColor.DARK_BLUE+"MountsPlus by Saddlewright");
		
		player.openInventory(i);
		
		// The data value picks one colour variant of the pane, used in every slot that is not a
		// button; a name of one space keeps the hover label blank.
		ItemStack Filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		ItemMeta FillerMeta = Filler.getItemMeta();
		FillerMeta.setDisplayName(" ");
		Filler.setItemMeta(FillerMeta);
		
		ItemStack Upgrade = new ItemStack(Material.NETHER_STAR, 1);
		ItemMeta UpgradeMeta = Upgrade.getItemMeta();
		UpgradeMeta.setDisplayName(ChatColor.AQUA+"Upgrade Your Mount");
		List<String> lore1 = new ArrayList<>();
		lore1.add(ChatColor.GRAY+"Use this to upgrade your mount!");
		UpgradeMeta.setLore(lore1);
		Upgrade.setItemMeta(UpgradeMeta);
		
		ItemStack Name = new ItemStack(Material.NAME_TAG, 1);
		ItemMeta NameMeta = Name.getItemMeta();
		NameMeta.setDisplayName(ChatColor.AQUA+"Mount's Name");
		List<String> lore2 = new ArrayList<String>();
		lore2.add(ChatColor.GRAY+"Use this to rename your mount!");
		NameMeta.setLore(lore2);
		Name.setItemMeta(NameMeta);
		
		// The data value picks which creature the egg shows.
		ItemStack MountStyle = new ItemStack(Material.MONSTER_EGG, 1, (short) 100);
		ItemMeta MountStyleMeta = MountStyle.getItemMeta();
		MountStyleMeta.setDisplayName(ChatColor.AQUA+"Mount's Style");
		List<String> lore3 = new ArrayList<>();
		lore3.add(ChatColor.GRAY+"Use this to change your Mount's style!");
		MountStyleMeta.setLore(lore3);
		MountStyle.setItemMeta(MountStyleMeta);
		
		ItemStack MountArmor = new ItemStack(Material.DIAMOND_BARDING, 1);
		ItemMeta MountArmorMeta = MountArmor.getItemMeta();
		MountArmorMeta.setDisplayName(ChatColor.AQUA+"Mount's Armor");
		List<String> lore4 = new ArrayList<>();
		lore4.add(ChatColor.GRAY+"Use this to change your Mount's armor!");
		MountArmorMeta.setLore(lore4);
		MountArmor.setItemMeta(MountArmorMeta);
		
		ItemStack SpawnItem = new ItemStack(Material.SADDLE, 1);
		ItemMeta SpawnItemMeta = SpawnItem.getItemMeta();
		SpawnItemMeta.setDisplayName(ChatColor.AQUA+"Spawn Mount");
		List<String> lore6 = new ArrayList<String>();
		lore6.add(ChatColor.GRAY+"Use this to spawn your mount!");
		SpawnItemMeta.setLore(lore6);
		SpawnItem.setItemMeta(SpawnItemMeta);
		
		ItemStack MountColor = new ItemStack(Material.WOOL, 1);
		ItemMeta MountColorMeta = MountColor.getItemMeta();
		MountColorMeta.setDisplayName(ChatColor.AQUA+"Mount's Color");
		List<String> lore7 = new ArrayList<String>();
		lore7.add(ChatColor.GRAY+"Use this to change your Mount's color!");
		MountColorMeta.setLore(lore7);
		MountColor.setItemMeta(MountColorMeta);
		
		// Slots 0 to 44 form five rows of nine. The buttons sit in rows two and four at columns 1,
		// 4 and 7, counting from zero; for example, slot 13 is row 1 × 9 + column 4. Filler fills
		// every other slot.
		i.setItem(0, Filler);
		i.setItem(1, Filler);
		i.setItem(2, Filler);
		i.setItem(3, Filler);
		i.setItem(4, Filler);
		i.setItem(5, Filler);
		i.setItem(6, Filler);
		i.setItem(7, Filler);
		i.setItem(8, Filler);
		i.setItem(9, Filler);
		i.setItem(10, Name);
		i.setItem(11, Filler);
		i.setItem(12, Filler);
		i.setItem(13, Upgrade);
		i.setItem(14, Filler);
		i.setItem(15, Filler);
		i.setItem(16, MountStyle);
		i.setItem(17, Filler);
		i.setItem(18, Filler);
		i.setItem(19, Filler);
		i.setItem(20, Filler);
		i.setItem(21, Filler);
		i.setItem(22, Filler);
		i.setItem(23, Filler);
		i.setItem(24, Filler);
		i.setItem(25, Filler);
		i.setItem(26, Filler);
		i.setItem(27, Filler);
		i.setItem(28, MountColor);
		i.setItem(29, Filler);
		i.setItem(30, Filler);
		i.setItem(31, SpawnItem);
		i.setItem(32, Filler);
		i.setItem(33, Filler);
		i.setItem(34, MountArmor);
		i.setItem(35, Filler);
		i.setItem(36, Filler);
		i.setItem(37, Filler);
		i.setItem(38, Filler);
		i.setItem(39, Filler);
		i.setItem(40, Filler);
		i.setItem(41, Filler);
		i.setItem(42, Filler);
		i.setItem(43, Filler);
		i.setItem(44, Filler);
		
		return i;
		
	}

	/**
	 * Players whose next chat message is taken as a mount name; an entry is consumed by that
	 * message. Synchronized, since clicks add to it on the main thread and chat reads it on its own.
	 */
	List<Player> Chat = Collections.synchronizedList(new ArrayList<Player>());
	
	/**
	 * True is returned even for console senders and players without permission, so Bukkit never
	 * prints the usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		if(!(sender instanceof Player)){
			return true;
		}
		
		Player p = (Player)sender;
		
		if(sender.hasPermission("mountsplus.mount")){
			
			MountsPlus(p);
			
		}else{
			sender.sendMessage(main.PluginTag+ChatColor.RED+"You do not have permission to use this command!");
		}
		
		return true;
	}
	
	@EventHandler
	public void MountsPlusListener(InventoryClickEvent event){
		
		
		// Matches the menu's spawn button exactly, so it can be compared with the player's
		// inventory and handed out.
		ItemStack SpawnItem = new ItemStack(Material.SADDLE, 1);
		ItemMeta SpawnItemMeta = SpawnItem.getItemMeta();
		SpawnItemMeta.setDisplayName(ChatColor.AQUA+"Spawn Mount");
		List<String> lore = new ArrayList<>();
		lore.add(ChatColor.GRAY+"Use this to spawn your mount!");
		SpawnItemMeta.setLore(lore);
		SpawnItem.setItemMeta(SpawnItemMeta);
		
		Player player = (Player) event.getWhoClicked();
		if(event.getInventory() == null || event.getCurrentItem() == null){
			return;
		}
		
		ItemStack item = event.getCurrentItem();
		Inventory open = event.getInventory();
		
		if(open == null)
			return;
		
		// Any inventory whose title contains this text counts as the menu. getInventory returns
		// the top inventory of the view, so clicks in the player's own slots below are cancelled
		// too while the menu is open.
		if(open.getTitle().contains("MountsPlus by Saddlewright")){
			
			// Cancelling before the button checks stops every item in the menu, filler included,
			// from being taken or moved.
			event.setCancelled(true);
			
			if(item == null){
				return;
			}
			
			if(!(item.hasItemMeta())){
				return;
			}
			
			// Each test compares the full coloured name; the six names differ, so at most one
			// branch runs per click.
			if(item.getItemMeta().hasDisplayName()){
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Spawn Mount")){
					
					player.closeInventory();
					
					// contains(ItemStack) looks for a stack equal in type, meta and amount, so a
					// player already holding this exact saddle does not get a second one.
					if(!(player.getInventory().contains(SpawnItem))){
						
						player.getInventory().addItem(SpawnItem);
						
					}
					
				}
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Mount's Color")){
					
					player.closeInventory();
					
					// ColorList is called statically on MountColors, while the other three menus
					// come from instances held by Main.
					player.openInventory(MountColors.ColorList(player));
					
				}
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Upgrade Your Mount")){
					
					player.closeInventory();
					
					player.openInventory(main.getMountUpgrade().UpgradeInventory(player));
					
				}
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Mount's Armor")){
					
					player.closeInventory();
					
					player.openInventory(main.getMountArmor().MountArmorInventory(player));
					
				}
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Mount's Style")){
					
					player.closeInventory();
					
					player.openInventory(main.getMountStyle().StyleList(player));
					
				}
				
				if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA+"Mount's Name")){
					
					player.closeInventory();
					// Arms the prompt: the player's next chat message is taken by onChatEvent
					// instead of being broadcast.
					Chat.add(player);
					player.sendMessage(main.PluginTag+ChatColor.GRAY+"Please enter the name you want your mount to be!");
					player.sendMessage(main.PluginTag+ChatColor.GRAY+"Type "+ChatColor.RED+""+ChatColor.BOLD+"CANCEL"+ChatColor.RESET+""+ChatColor.GRAY+" to cancel this!");
					
				}
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent e){
		
		Player p = e.getPlayer();
		
		// Each entry is used once; it is removed before the message is read, so a second message
		// goes to chat as normal.
		if(Chat.contains(p)){
			
			e.setCancelled(true);
			Chat.remove(p);
			
			// The check ignores case, so "cancel" or "Cancel" also end the request and nothing is
			// saved.
			if(e.getMessage().equalsIgnoreCase("CANCEL")){
				
				p.sendMessage(main.PluginTag+ChatColor.RED+"The request has been cancelled!");
				
			}else{
				
				// & codes become colour codes; for example, "&bStorm" becomes an aqua "Storm".
				String name = ChatColor.translateAlternateColorCodes('&', e.getMessage());
				
				p.sendMessage(main.PluginTag+ChatColor.GRAY+"The name of your mount has been set to "+ChatColor.AQUA+name+ChatColor.GRAY+"!");
				
				// Saving the name and spawning run on the main thread five ticks later, about a
				// quarter of a second, so mounts.yml is never changed from the chat thread.
				main.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {

					@Override
					public void run() {
						
						// The name is stored first, then the mount is spawned.
						main.getMountManager().getMount(p).setName(p, name);
						main.getMountManager().spawnMount(p);
						
					}
					
				}, 5L);
				
			}
			
		}
		
	}

}
