// Stand-in for Minecraft's EntityType: a factory, size and category for one kind of entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * None of these set a tracking range, so each keeps the builder's default of 5, unlike
     * Minecraft, where player, item, sheep and zombie each set a larger range of their own.
     */
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player"); // PLAYER
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:item"); // ITEM
    public static final EntityType<Sheep> f_20520_ = Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F).m_20712_("minecraft:sheep"); // SHEEP
    public static final EntityType<Zombie> f_20501_ = Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie"); // ZOMBIE

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private final int trackingRange;
    private final String descriptionId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
                       int trackingRange, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.descriptionId = "entity." + id.replace(':', '.');
    }

    /** A new entity of this type in the level (not yet added to it), or null if it can't be made. */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); } // create

    public MobCategory m_20674_() { return category; } // getCategory
    public String m_20675_() { return descriptionId; } // getDescriptionId
    public String m_147048_() { return descriptionId.substring(descriptionId.lastIndexOf('.') + 1); } // toShortString
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    public boolean m_20672_() { return fireImmune; } // fireImmune
    public int m_20681_() { return trackingRange; } // clientTrackingRange

    @Override
    public String toString() { return descriptionId; }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); } // createNothing

        public Builder<T> m_20699_(float width, float height) { // sized
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) { trackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20719_() { fireImmune = true; return this; } // fireImmune

        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, category, width, height, fireImmune, trackingRange, id);
        }
    }
}
