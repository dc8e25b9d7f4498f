// Stand-in for Spigot's RegisteredServiceProvider: a service and the object that provides it.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
