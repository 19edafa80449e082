/*
 * Registers the syberia sound events through one helper that reuses each name both as the registry
 * id and as the path of the ResourceLocation handed to SoundEvent.m_262824_. The fields below are
 * handles, and each resolves to its SoundEvent only after SOUNDS is attached and the sound
 * registry has fired.
 */
package com.syberia.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Declared above every field, because the fields call register at class initialisation in
     * declaration order and would otherwise find SOUNDS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "syberia");

    /**
     * For "whisper_dog" the key is whisper_dog and the location is syberia:whisper_dog; a repeated
     * name would be rejected by the register as a duplicate.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("syberia", name)));
    }

    public static final RegistryObject<SoundEvent> AMBIENT_DRONE    = register("ambient_drone");
    public static final RegistryObject<SoundEvent> WHISPER          = register("whisper");
    public static final RegistryObject<SoundEvent> JUMPSCARE_STINGER= register("jumpscare_stinger");
    public static final RegistryObject<SoundEvent> HEARTBEAT        = register("heartbeat");
    public static final RegistryObject<SoundEvent> PORTAL_HUM       = register("portal_hum");
    public static final RegistryObject<SoundEvent> DREAM_AMBIENT    = register("dream_ambient");
    public static final RegistryObject<SoundEvent> GROAN            = register("groan");
    public static final RegistryObject<SoundEvent> WAILER_GRUMBLE   = register("wailer_grumble");
    public static final RegistryObject<SoundEvent> WAILER_GRUNT     = register("wailer_grunt");
    public static final RegistryObject<SoundEvent> WAILER_SCREECH   = register("wailer_screech");
    public static final RegistryObject<SoundEvent> WAILER_STOMP     = register("wailer_stomp");
    public static final RegistryObject<SoundEvent> WAILER_WAILING   = register("wailer_wailing");
    public static final RegistryObject<SoundEvent> WAILER_BREATHING = register("wailer_breathing");
    /**
     * Names such as atime and regret are used exactly as given, so their ids are syberia:atime and
     * syberia:regret.
     */
    public static final RegistryObject<SoundEvent> ATIME            = register("atime");
    public static final RegistryObject<SoundEvent> REGRET           = register("regret");
    public static final RegistryObject<SoundEvent> WHISPER_SEEYOU   = register("whisper_seeyou");
    public static final RegistryObject<SoundEvent> WHISPER_HERE     = register("whisper_here");
    public static final RegistryObject<SoundEvent> WHISPER_SUN      = register("whisper_sun");
    public static final RegistryObject<SoundEvent> WHISPER_FAULT    = register("whisper_fault");
    public static final RegistryObject<SoundEvent> WHISPER_YOUDID   = register("whisper_youdid");
    public static final RegistryObject<SoundEvent> WHISPER_DOG      = register("whisper_dog");
}
