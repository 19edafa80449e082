package com.syberia.client.model;

import com.syberia.entity.GoredMobEntity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Sheep-shaped model for the gored mob, baked from the vanilla sheep layer so it reads the sheep's
 * head, body and leg parts. GoredMobRenderer pairs it with the gored sheep texture.
 */
public class GoredSheepModel extends QuadrupedModel<GoredMobEntity> {

    /**
     * QuadrupedModel looks up the head, body and four leg parts by name, so the root must be baked
     * from a layer that has all of them.
     */
    public GoredSheepModel(ModelPart root) {
        // Same proportions as the vanilla sheep: the head is not scaled separately, and the legs
        // are 12 pixels tall so the body sits at the sheep's height.
        super(root, false, 8.0F, 4.0F, 2.0F, 2.0F, 24);
    }
}
