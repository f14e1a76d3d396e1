// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the humanoid model's parts and swing, and arm poses (Forge lets mods create them).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public static final class ArmPose {
        private final String name;

        private ArmPose(String name) {
            this.name = name;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final ModelPart f_102810_ = new ModelPart();
    public final ModelPart f_102811_ = new ModelPart();
    public final ModelPart f_102812_ = new ModelPart();
    public final ModelPart f_102813_ = new ModelPart();
    public final ModelPart f_102814_ = new ModelPart();
    public float f_102608_;
}
