// Stand-in for Spigot's ChatColor, the colours the plug-in uses; the codes come from BungeeCord chat.
package org.bukkit;

public enum ChatColor {
    DARK_BLUE('1'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), BOLD('l'), RESET('r');

    private final net.md_5.bungee.api.ChatColor code;

    ChatColor(char code) {
        this.code = net.md_5.bungee.api.ChatColor.getByChar(code);
    }

    @Override
    public String toString() {
        return code.toString();
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
