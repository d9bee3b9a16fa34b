// Stand-in for Minecraft's Bee (net.minecraft.world.entity.animal.Bee): a mob that remembers its flower position.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Bee extends Mob {
    @Nullable private BlockPos savedFlowerPos;

    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }

    @Nullable public BlockPos getSavedFlowerPos() { return savedFlowerPos; }
    public void setSavedFlowerPos(@Nullable BlockPos pos) { savedFlowerPos = pos; }
}
