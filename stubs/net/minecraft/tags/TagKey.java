// Stand-in for Minecraft's TagKey: a named tag and the ids it lists, as a data pack would give them.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceLocation location;
    private final Set<ResourceLocation> members;

    public TagKey(ResourceLocation location, Set<ResourceLocation> members) { // stand-in: contents fixed at creation
        this.location = location;
        this.members = Set.copyOf(members);
    }

    public ResourceLocation location() { return location; }

    /**
     * The game's TagKey holds no members.
     */
    public boolean contains(ResourceLocation id) { return id != null && members.contains(id); } // stand-in

    @Override
    public String toString() { return "TagKey[" + location + "]"; }
}
