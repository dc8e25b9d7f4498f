/*
 * Shows a one-row menu for buying speed and jump upgrades for a player's mount and handles
 * purchases from it. UpgradeInventory builds the menu from the mount's current modifiers and the
 * config's increments, caps and start prices. UpgradeListener recognises the menu by its title,
 * checks the cap again, charges the same price through the Vault economy, raises the modifier,
 * rebuilds the menu and respawns the mount. The price formulas and display-name prefixes appear in
 * both methods and must change together.
 */
package me.norsavia.MountsPlus.GUI;

import java.util.ArrayList;
import java.util.List;

import me.norsavia.MountsPlus.Main;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MountUpgrade implements Listener {

    private Main main;
    public MountUpgrade(Main main) { this.main = main; }

    public Inventory UpgradeInventory(Player player) {

        // UpgradeListener recognises the menu by this title and opens this method's result again
        // after each purchase, so the lore shows the new modifier and the next cost.
        Inventory inv = Bukkit.createInventory(null, 9, ChatColor.GRAY + "Upgrade Mount");
        player.openInventory(inv);

        //Fillers
        ItemStack Filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta FillerMeta = Filler.getItemMeta();
        FillerMeta.setDisplayName(" ");
        Filler.setItemMeta(FillerMeta);

        ItemStack UpgradeSpeed = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta UpgradeSpeedMeta = UpgradeSpeed.getItemMeta();
        // The current value is part of the name, so the listener matches only the prefix, using
        // contains.
        UpgradeSpeedMeta.setDisplayName(ChatColor.GRAY + "Current Speed Modifier: " + ChatColor.AQUA + main.getMountManager().getMount(player).getSpeedMod(player));
        List<String> lore1 = new ArrayList<>();
        // An upgrade is offered only if one more increment stays within the cap. For example,
        // modifier 1.5, increment 0.5 and cap 2.0 still offers 2.0; once the modifier is 2.0, the
        // max message shows instead.
        if(main.getMountManager().getMount(player).getSpeedMod(player) + main.getConfigInfo().SpeedIncrementAmount <= main.getConfigInfo().MaxSpeedMod) {
            lore1.add(ChatColor.GRAY + "Click to upgrade to: " + ChatColor.AQUA + (main.getMountManager().getMount(player).getSpeedMod(player) + main.getConfigInfo().SpeedIncrementAmount));
            // The cost grows by a factor of 2.2 per speed level. A start price of 100 gives 100 at
            // level 0, 220 at level 1 and 484 at level 2.
            lore1.add(ChatColor.GRAY + "Cost: " + ChatColor.AQUA + Math.round(main.getConfigInfo().SpeedStartPrice * Math.pow(2.2, main.getMountManager().getMount(player).getIntSpeedLevel(player))));
        } else {
            lore1.add(ChatColor.GRAY + "Your mount is at the maximum speed modifier!");
        }
        UpgradeSpeedMeta.setLore(lore1);
        UpgradeSpeed.setItemMeta(UpgradeSpeedMeta);

        ItemStack UpgradeJump = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta UpgradeJumpMeta = UpgradeJump.getItemMeta();
        UpgradeJumpMeta.setDisplayName(ChatColor.GRAY + "Current Jump Modifier: " + ChatColor.AQUA + main.getMountManager().getMount(player).getJumpMod(player));
        List<String> lore2 = new ArrayList<>();
        if(main.getMountManager().getMount(player).getJumpMod(player) + main.getConfigInfo().JumpIncrementAmount <= main.getConfigInfo().MaxJumpMod) {
            lore2.add(ChatColor.GRAY + "Click to upgrade to: " + ChatColor.AQUA + (main.getMountManager().getMount(player).getJumpMod(player) + main.getConfigInfo().JumpIncrementAmount));
            // Jump uses a factor of 1.8, so a start price of 100 gives 100, then 180, then 324.
            lore2.add(ChatColor.GRAY + "Cost: " + ChatColor.AQUA + Math.round(main.getConfigInfo().JumpStartPrice * Math.pow(1.8, main.getMountManager().getMount(player).getIntJumpLevel(player))));
        } else {
            lore2.add(ChatColor.GRAY + "Your mount is at the maximum jump modifier!");
        }
        UpgradeJumpMeta.setLore(lore2);
        UpgradeJump.setItemMeta(UpgradeJumpMeta);


        //Filler Time
        inv.setItem(0, Filler);
        inv.setItem(1, Filler);

        //Items
        inv.setItem(2, UpgradeSpeed);
        // Speed sits in slot 2 and jump in slot 6; slots 0, 1, 3–5, 7 and 8 are filler.
        inv.setItem(3, Filler);
        inv.setItem(4, Filler);
        inv.setItem(5, Filler);
        inv.setItem(6, UpgradeJump);


        //More Filler
        inv.setItem(7, Filler);
        inv.setItem(8, Filler);

        return inv;

    }

    @EventHandler
    public void UpgradeListener(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if(event.getInventory() == null || event.getCurrentItem() == null) {
            return;
        }
        ItemStack item = event.getCurrentItem();
        Inventory open = event.getInventory();
        if(open == null) {
            return;
        }
        if(open.getTitle().contains("Upgrade Mount")) {
            // The click is cancelled before any item check, so nothing, including filler, can be
            // taken from the menu.
            event.setCancelled(true);
            if(item == null || item.hasItemMeta() == false) {
                return;
            }
            if(item.getItemMeta().hasDisplayName()) {
                if(item.getItemMeta().getDisplayName().contains(ChatColor.GRAY + "Current Speed Modifier: ")) {
                    // The cap is checked again at click time; if the mount is already at the cap,
                    // the click does nothing.
                    if(main.getMountManager().getMount(player).getSpeedMod(player) + main.getConfigInfo().SpeedIncrementAmount <= main.getConfigInfo().MaxSpeedMod) {
                        // Price is the same value shown on the "Cost:" lore line
                        int price = (int) Math.round(main.getConfigInfo().SpeedStartPrice * Math.pow(2.2, main.getMountManager().getMount(player).getIntSpeedLevel(player)));
                        // Vault withdraws by player name. A failed response leaves the modifier
                        // unchanged.
                        EconomyResponse r = main.econ.withdrawPlayer(player.getName(), price);
                        if (r.transactionSuccess()) {
                            // The modifier is raised before the menu is rebuilt, so the new item
                            // shows the new value and the next price. The mount is respawned
                            // afterwards.
                            player.closeInventory();
                            main.getMountManager().getMount(player).incSpeedMod(player);
                            player.openInventory(UpgradeInventory(player));
                            main.getMountManager().spawnMount(player);
                        } else {
                            // The menu stays open, so the player can try again.
                            player.sendMessage(main.PluginTag + ChatColor.RED + "You do not have enough money for this!");
                        }
                    }
                }
                if(item.getItemMeta().getDisplayName().contains(ChatColor.GRAY + "Current Jump Modifier: ")) {
                    if(main.getMountManager().getMount(player).getJumpMod(player) + main.getConfigInfo().JumpIncrementAmount <= main.getConfigInfo().MaxJumpMod) {
                        // Same flow as speed, using the jump level and the factor of 1.8.
                        int price = (int) Math.round(main.getConfigInfo().JumpStartPrice * Math.pow(1.8, main.getMountManager().getMount(player).getIntJumpLevel(player)));
                        EconomyResponse r = main.econ.withdrawPlayer(player.getName(), price);
                        if (r.transactionSuccess()) {
                            player.closeInventory();
                            main.getMountManager().getMount(player).incJumpMod(player);
                            player.openInventory(UpgradeInventory(player));
                            main.getMountManager().spawnMount(player);
                        } else {
                            player.sendMessage(main.PluginTag + ChatColor.RED + "You do not have enough money for this!");
                        }
                    }
                }
            }
        }
    }




}
