// Stand-in for GeckoLib's GeoModel: names the geometry, texture and animation files, reads the geometry and animation files, and runs an animatable's controllers.
package software.bernie.geckolib.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** The geometry file, read from assets/<ns>/<path> on first use; a missing one is an error, as in GeckoLib. */
    public JsonObject getBakedModel(ResourceLocation location) { return read(location); }

    /** One animation pass for this instance: its controllers run at the animatable's tick; each animation they play must be in the animation file. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        manager.tickControllers(state, animatable.getTick(animatable));
        ResourceLocation file = getAnimationResource(animatable);
        JsonObject animations = read(file).getAsJsonObject("animations");
        for (AnimationController<T> c : manager.getAnimationControllers().values()) {
            if (c.getCurrentRawAnimation() == null) continue;
            for (Animation a : c.getCurrentRawAnimation().getAnimationStages())
                if (!animations.has(a.name())) throw new RuntimeException("Unable to find animation " + a.name() + " in " + file);
        }
    }

    private static synchronized JsonObject read(ResourceLocation location) {
        JsonObject json = FILES.get(location);
        if (json != null) return json;
        // Files come from the classpath and stay cached for the process; GeckoLib instead loads
        // them on resource reload, so resource packs apply there.
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_())) {
            if (in == null) throw new RuntimeException("Unable to find " + location);
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException("Unable to read " + location, e);
        }
        System.out.println("[geo] read " + location);
        FILES.put(location, json);
        return json;
    }
}
