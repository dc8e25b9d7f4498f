// Stand-in for Vault's Economy: a balance a player name, starting at 0.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0D);
    }

    public EconomyResponse depositPlayer(String playerName, double amount) {
        balances.put(playerName, getBalance(playerName) + amount);
        return new EconomyResponse(true);
    }

    /** Goes through only when the balance covers the amount, and then lowers it. */
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        double balance = getBalance(playerName);
        if (balance < amount) {
            return new EconomyResponse(false);
        }
        balances.put(playerName, balance - amount);
        return new EconomyResponse(true);
    }
}
