// The stand-in server's console: starts the stand-in Spigot server with a stand-in Vault (or
// without it, given --no-vault), loads and enables the plug-in jars named on the command line,
// then reads one action a line and prints what players are told and what plug-ins log. The
// README lists the actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    public final Server server;
    private final Economy economy;
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            server.print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Starts a server in folder, printing to out, and enables the plug-ins in the given jars or classes folders. */
    public Console(File folder, PrintStream out, boolean vault, File... plugins) throws Exception {
        server = new Server(folder, out);
        PluginManager manager = server.getPluginManager();
        economy = vault ? new Economy() : null;
        if (vault) {
            JavaPlugin plugin = new JavaPlugin();
            plugin.init(server, new PluginDescriptionFile(Collections.singletonMap("name", "Vault")), null, null);
            manager.addPlugin(plugin);
            server.getServicesManager().register(Economy.class, economy);
            manager.enablePlugin(plugin);
        }
        for (File file : plugins) {
            manager.enablePlugin(manager.loadPlugin(file));
        }
    }

    /** Arguments: [--no-vault] PLUGIN.jar...; the server runs in the folder run/. */
    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>(Arrays.asList(args));
        boolean vault = !names.remove("--no-vault");
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Console console = new Console(new File("run"), out, vault, names.stream().map(File::new).toArray(File[]::new));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    /** Carries out one action; a blank line or one starting with # is skipped, a bad one gets a short error. */
    public void run(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        try {
            act(words[0], words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
        } catch (RuntimeException e) {
            server.print("Error: " + e.getMessage());
        }
    }

    private void act(String action, String name, String rest) {
        switch (action) {
        case "join":
            server.join(name);
            break;
        case "perm":
            player(name).addPermission(rest);
            break;
        case "money":
            economy().depositPlayer(player(name).getName(), Double.parseDouble(rest));
            break;
        case "cmd":
            server.dispatchCommand(name.equals("console") ? consoleSender : player(name), rest.replaceFirst("^/", ""));
            break;
        case "click":
            click(player(name), Integer.parseInt(rest));
            break;
        case "chat":
            chat(player(name), rest);
            break;
        case "use":
            Player user = player(name);
            // Always the item in slot 0; Spigot gives the item in the hand, from whichever hotbar
            // slot is held.
            server.getPluginManager().callEvent(new PlayerInteractEvent(user, user.getInventory().getItem(0)));
            break;
        case "dismount":
            player(name).leaveVehicle();
            break;
        case "damage":
            server.getPluginManager().callEvent(new EntityDamageEvent(vehicle(player(name)), Double.parseDouble(rest)));
            break;
        case "attack":
            attack(player(name), rest.split(" "));
            break;
        case "wait":
            // Runs the ticks straight after one another, with no real time between them, unlike a
            // live server's 50 ms ticks.
            for (int tick = 0; tick < Integer.parseInt(name) * 20; tick++) {
                server.tick();
            }
            break;
        case "look":
            look(player(name));
            break;
        default:
            throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " has joined");
        }
        return player;
    }

    private Entity vehicle(Player player) {
        if (player.getVehicle() == null) {
            throw new IllegalArgumentException(player.getName() + " rides nothing");
        }
        return player.getVehicle();
    }

    private Economy economy() {
        if (economy == null) {
            throw new IllegalArgumentException("the server runs without Vault");
        }
        return economy;
    }

    /** A click no listener cancels takes the item out of the menu into the player's inventory. */
    private void click(Player player, int slot) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) {
            throw new IllegalArgumentException(player.getName() + " has no menu open");
        }
        ItemStack item = menu.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(player, menu, item);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && item != null) {
            menu.setItem(slot, null);
            player.getInventory().addItem(item);
        }
    }

    /** A line no listener cancels is shown to everyone. */
    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        // Fired on the thread reading the console; Spigot fires a player's chat event off the main
        // server thread.
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player each : server.getOnlinePlayers()) {
                each.sendMessage("<" + player.getName() + "> " + text);
            }
        }
    }

    /** A fist's hit of 1 on player TARGET, or with "mount" on the mount TARGET rides. */
    private void attack(Player attacker, String[] target) {
        Player victim = player(target[0]);
        Entity hit = target.length > 1 && target[1].equals("mount") ? vehicle(victim) : victim;
        // The damage is always 1, and nothing reads the event's cancel flag; in Spigot a cancelled
        // hit does no damage.
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(attacker, hit, 1));
    }

    private void look(Player player) {
        Inventory menu = player.getOpenInventory();
        server.print("look " + player.getName() + ": menu " + (menu == null ? "none" : menu.getTitle()));
        if (menu != null) {
            printItems(menu);
        }
        server.print("  inventory:");
        printItems(player.getInventory());
        if (player.getVehicle() instanceof Horse) {
            Horse horse = (Horse) player.getVehicle();
            ItemStack armor = horse.getInventory().getArmor();
            server.print("  riding a horse: " + horse.getCustomName() + (horse.isCustomNameVisible() ? " (name shown)" : "")
                    + ", colour " + horse.getColor() + ", style " + horse.getStyle()
                    + ", armour " + (armor == null ? "none" : armor.getType())
                    + ", speed " + horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue()
                    + ", jump strength " + horse.getAttribute(Attribute.HORSE_JUMP_STRENGTH).getBaseValue()
                    + ", max health " + horse.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()
                    + ", owner " + horse.getOwner().getName() + ", adult " + horse.isAdult() + ", tamed " + horse.isTamed()
                    + ", saddle " + (horse.getInventory().getSaddle() != null));
        } else {
            server.print("  riding: nothing");
        }
        server.print("  balance: " + (economy == null ? "no economy" : economy.getBalance(player.getName())));
        server.print("  horses in the world: " + server.getWorld().getEntities().stream().filter(e -> e instanceof Horse).count());
    }

    /** Filler panes, named " ", are left out. */
    private void printItems(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && !(item.hasItemMeta() && " ".equals(item.getItemMeta().getDisplayName()))) {
                server.print("    " + slot + ": " + item);
            }
        }
    }
}
