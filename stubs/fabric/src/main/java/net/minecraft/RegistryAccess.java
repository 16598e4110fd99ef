// Stand-in for Minecraft's registry access, not a rebuild of it: the stand-in's items look themselves up.
package net.minecraft;

public final class RegistryAccess {
}
