// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11747_ = of("block.chest.close");
    public static final SoundEvent f_11832_ = of("entity.cow.ambient");
    public static final SoundEvent f_11993_ = of("block.gravel.break");
    public static final SoundEvent f_12008_ = of("entity.enderman.hurt");
    public static final SoundEvent f_12024_ = of("block.fence_gate.close");
    public static final SoundEvent f_12059_ = of("entity.enderman.death");
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12235_ = of("entity.pig.ambient");
    public static final SoundEvent f_12322_ = of("entity.player.death");
    public static final SoundEvent f_12323_ = of("entity.player.hurt");
    public static final SoundEvent f_12343_ = of("entity.sheep.ambient");
    public static final SoundEvent f_12359_ = of("entity.skeleton.death");
    public static final SoundEvent f_12360_ = of("entity.skeleton.hurt");
    public static final SoundEvent f_12388_ = of("block.slime_block.place");
    public static final SoundEvent f_12442_ = of("block.stone.break");
    public static final SoundEvent f_12450_ = of("block.stone.step");
    public static final SoundEvent f_12591_ = of("block.wool.step");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12630_ = of("block.wooden_trapdoor.close");
    public static final SoundEvent f_144181_ = of("block.sculk_sensor.clicking");

    /**
     * These events are plain objects entered in no registry, unlike Minecraft's SoundEvents, which
     * registers each one in the sound event registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
