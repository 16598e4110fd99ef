// Stand-in for Fabric Loader's ModInitializer, not a rebuild of it: a mod's main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
