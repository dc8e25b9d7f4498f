/*
 * Builds a three-row menu of horse colors and handles clicks in it. ColorList is static and needs
 * only the player: it opens a 27-slot menu titled "Mount Colors" and places seven color buttons of
 * the same item type, each with lore showing whether the player holds that color's permission.
 * HorseColorListener recognises the menu by its title, cancels every click, and matches the
 * clicked item by display name. A permitted choice stores the color on the player's mount through
 * the mount manager, sends a confirmation, respawns the mount and closes the menu.
 */
package me.norsavia.MountsPlus.GUI;

import java.util.ArrayList;
import java.util.List;

import me.norsavia.MountsPlus.Main;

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

public class MountColors implements Listener {
    //Instantiating this as a listener
    private Main main;
    /**
     * Keeps the plugin for the listener's mount manager access and message prefix; ColorList is
     * static and does not use it.
     */
    public MountColors(Main main) {
        this.main = main;
    }

    //Inventory GUI
    public static Inventory ColorList(Player p) {
        Inventory inv;

        // No holder is attached, so this title is what the listener's contains("Mount Colors")
        // check uses to spot the menu.
        inv = Bukkit.createInventory(null, 27, ChatColor.GRAY + "Mount Colors");

        // The view opens before filling, and the items set below still appear because it shows
        // this same Inventory object.
        p.openInventory(inv);

        // With the display name " ", a click on filler passes hasDisplayName but matches no color,
        // so it is just cancelled.
        ItemStack Filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
        ItemMeta FillerMeta = Filler.getItemMeta();
        FillerMeta.setDisplayName(" ");
        Filler.setItemMeta(FillerMeta);

        // Every color button is an END_CRYSTAL, so only the display name tells them apart. The
        // listener matches those names exactly, color codes included.
        ItemStack Black = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta BlackMeta = Black.getItemMeta();
        BlackMeta.setDisplayName(ChatColor.AQUA + "Black");
        List<String> lore1 = new ArrayList<>();
        lore1.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Black!");
        // The lore status reflects the permission only when the menu is built; the listener checks
        // it again on click.
        if (p.hasPermission("mountsplus.color.black")) lore1.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore1.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        BlackMeta.setLore(lore1);
        Black.setItemMeta(BlackMeta);

        ItemStack Brown = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta BrownMeta = Brown.getItemMeta();
        BrownMeta.setDisplayName(ChatColor.AQUA + "Brown");
        List<String> lore2 = new ArrayList<>();
        lore2.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Brown!");
        if (p.hasPermission("mountsplus.color.brown")) lore2.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore2.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        BrownMeta.setLore(lore2);
        Brown.setItemMeta(BrownMeta);

        ItemStack Chestnut = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta ChestnutMeta = Chestnut.getItemMeta();
        ChestnutMeta.setDisplayName(ChatColor.AQUA + "Chestnut");
        List<String> lore3 = new ArrayList<>();
        lore3.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Chestnut!");
        if (p.hasPermission("mountsplus.color.chestnut")) lore3.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore3.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        ChestnutMeta.setLore(lore3);
        Chestnut.setItemMeta(ChestnutMeta);

        ItemStack Creamy = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta CreamyMeta = Creamy.getItemMeta();
        CreamyMeta.setDisplayName(ChatColor.AQUA + "Creamy");
        List<String> lore4 = new ArrayList<>();
        lore4.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Creamy!");
        if (p.hasPermission("mountsplus.color.creamy")) lore4.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore4.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        CreamyMeta.setLore(lore4);
        Creamy.setItemMeta(CreamyMeta);

        ItemStack DarkBrown = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta DarkBrownMeta = DarkBrown.getItemMeta();
        DarkBrownMeta.setDisplayName(ChatColor.AQUA + "Dark Brown");
        List<String> lore5 = new ArrayList<>();
        lore5.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Dark Brown!");
        if (p.hasPermission("mountsplus.color.darkbrown")) lore5.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore5.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        DarkBrownMeta.setLore(lore5);
        DarkBrown.setItemMeta(DarkBrownMeta);

        ItemStack Gray = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta GrayMeta = Gray.getItemMeta();
        GrayMeta.setDisplayName(ChatColor.AQUA + "Gray");
        List<String> lore6 = new ArrayList<>();
        lore6.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "Gray!");
        if (p.hasPermission("mountsplus.color.gray")) lore6.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        else lore6.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        GrayMeta.setLore(lore6);
        Gray.setItemMeta(GrayMeta);

        ItemStack White = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta WhiteMeta = White.getItemMeta();
        WhiteMeta.setDisplayName(ChatColor.AQUA + "White");
        List<String> lore7 = new ArrayList<>();
        lore7.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "White!");
        if (p.hasPermission("mountsplus.color.white")) lore7.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
            else lore7.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        WhiteMeta.setLore(lore7);
        White.setItemMeta(WhiteMeta);

        // Slots 0 to 9 and 17 to 26 hold filler, which leaves the seven colors in slots 10 to 16
        // of the middle row.
        inv.setItem(0, Filler);
        inv.setItem(1, Filler);
        inv.setItem(2, Filler);
        inv.setItem(3, Filler);
        inv.setItem(4, Filler);
        inv.setItem(5, Filler);
        inv.setItem(6, Filler);
        inv.setItem(7, Filler);
        inv.setItem(8, Filler);
        inv.setItem(9, Filler);
        inv.setItem(10, Black);
        inv.setItem(11, Brown);
        inv.setItem(12, Chestnut);
        inv.setItem(13, Creamy);
        inv.setItem(14, DarkBrown);
        inv.setItem(15, Gray);
        inv.setItem(16, White);
        inv.setItem(17, Filler);
        inv.setItem(18, Filler);
        inv.setItem(19, Filler);
        inv.setItem(20, Filler);
        inv.setItem(21, Filler);
        inv.setItem(22, Filler);
        inv.setItem(23, Filler);
        inv.setItem(24, Filler);
        inv.setItem(25, Filler);
        inv.setItem(26, Filler);

        return inv;
    }

    //Inventory Event Listener
    @EventHandler
    public void HorseColorListener(InventoryClickEvent e) {
        // The clicker is cast to Player before any check.
        Player p = (Player) e.getWhoClicked();
        if (e.getInventory() == null) return;
        // Clicks on empty slots, or with no inventory, are ignored before the title is read.
        if (e.getCurrentItem() == null) return;

        Inventory inv;
        ItemStack clicked;

        clicked = e.getCurrentItem();
        inv = e.getInventory();

        //Checks the inventory title
        if (inv == null) return;
        // Any inventory whose title contains "Mount Colors" counts as this menu.
        if (inv.getTitle().contains("Mount Colors")) {
            // The click is cancelled before the item checks, so no click while the menu is open
            // moves anything, whether or not it selects a color.
            e.setCancelled(true);
            if (clicked == null) return;
            else if (!clicked.hasItemMeta()) return;
            else if (clicked.getItemMeta().hasDisplayName()) {
                //If they click black
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Black"))
                    if (p.hasPermission("mountsplus.color.black")) {
                    // The stored value is an upper-case name with underscores, spelled like the
                    // constants of Bukkit's Horse.Color enum. For example, the "Dark Brown" button
                    // stores "DARK_BROWN".
                    main.getMountManager().getMount(p).setColor(p, "BLACK");

                    // The confirmation starts with the plugin's PluginTag prefix. Unlike the armor
                    // menu, this menu is not reopened afterwards.
                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Black");
                    // The respawn comes after setColor, so it runs once the new color is stored,
                    // and before the menu is closed.
                    main.getMountManager().spawnMount(p);

                    // Without the permission none of these steps run and no message is sent; the
                    // click simply stays cancelled.
                    p.closeInventory(); }

                //If they click brown
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Brown"))
                    if (p.hasPermission("mountsplus.color.brown")) {
                    main.getMountManager().getMount(p).setColor(p, "BROWN");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Brown");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory(); }

                //If they click chestnut
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Chestnut"))
                    if (p.hasPermission("mountsplus.color.chestnut")) {
                    main.getMountManager().getMount(p).setColor(p, "CHESTNUT");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Chestnut");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory(); }

                //If they click creamy
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Creamy"))
                    if (p.hasPermission("mountsplus.color.creamy")) {
                    main.getMountManager().getMount(p).setColor(p, "CREAMY");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Creamy");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory(); }

                //If they click dark brown
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Dark Brown"))
                    if (p.hasPermission("mountsplus.color.darkbrown")) {
                    // The display name "Dark Brown", the permission mountsplus.color.darkbrown and
                    // the stored value "DARK_BROWN" are three different spellings that must stay
                    // paired.
                    main.getMountManager().getMount(p).setColor(p, "DARK_BROWN");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Dark Brown");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory(); }

                //If they click gray
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Gray"))
                    if (p.hasPermission("mountsplus.color.gray")) {
                    main.getMountManager().getMount(p).setColor(p, "GRAY");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "Gray");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory();
                }

                //If they click white
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "White"))
                    if (p.hasPermission("mountsplus.color.white")) {
                    // The seven checks are separate ifs rather than else-ifs, but the display
                    // names are distinct, so at most one matches a given click.
                    main.getMountManager().getMount(p).setColor(p, "WHITE");

                    p.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's color to: " + ChatColor.AQUA + "White");
                    main.getMountManager().spawnMount(p);

                    p.closeInventory();
                }
            }
        }
    }
}
