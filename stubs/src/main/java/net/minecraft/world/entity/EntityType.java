// Stand-in for Minecraft 1.21.1's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * With no factory, create throws here; the game's player type creates null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, "minecraft:player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).build("minecraft:item");
    public static final EntityType<Villager> VILLAGER = Builder.<Villager>of(Villager::new, MobCategory.MISC).build("minecraft:villager");
    public static final EntityType<Vindicator> VINDICATOR = Builder.<Vindicator>of(Vindicator::new, MobCategory.MONSTER).build("minecraft:vindicator");
    public static final EntityType<Drowned> DROWNED = Builder.<Drowned>of(Drowned::new, MobCategory.MONSTER).build("minecraft:drowned");
    private final EntityFactory<T> factory;
    private final String id;

    private EntityType(EntityFactory<T> factory, String id) { this.factory = factory; this.id = id; }

    public T create(Level level) { return factory.create(this, level); }
    public String getDescriptionId() { return "entity." + id.replace(':', '.'); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, unlike the game's builder.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        /**
         * sized, clientTrackingRange and updateInterval ignore their values; the game's builder
         * stores them on the type.
         */
        public Builder<T> sized(float width, float height) { return this; }
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, id); }
    }
}
