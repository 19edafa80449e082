// Stand-in for Minecraft's SynchedEntityData: per-entity values by accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /**
     * Ids here come from one counter shared by all entity classes, whereas Minecraft numbers them
     * per entity class hierarchy.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { // defineId
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) { // define
        if (values.putIfAbsent(accessor.m_135015_(), value) != null)
            throw new IllegalArgumentException("Duplicate id value for " + accessor.m_135015_() + " on " + entity.getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) { // get
        if (!values.containsKey(accessor.m_135015_()))
            throw new IllegalStateException("Unknown data id " + accessor.m_135015_() + " on " + entity.getClass());
        return (T) values.get(accessor.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) { // set
        m_135370_(accessor);
        // Unlike Minecraft, no dirty flag is set and the entity is not notified.
        values.put(accessor.m_135015_(), value);
    }
}
