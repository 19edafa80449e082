// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        /**
         * Each context makes its own item-in-hand renderer and model manager here, unlike
         * Minecraft, whose context is given the client's shared ones.
         */
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
        private final ModelManager modelManager = new ModelManager();

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet) { this.dispatcher = dispatcher; this.modelSet = modelSet; }

        public EntityRenderDispatcher m_174022_() { return dispatcher; } // getEntityRenderDispatcher

        public EntityModelSet m_174027_() { return modelSet; } // getModelSet

        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); } // bakeLayer

        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; } // getItemInHandRenderer

        public ModelManager m_266367_() { return modelManager; } // getModelManager
    }
}
