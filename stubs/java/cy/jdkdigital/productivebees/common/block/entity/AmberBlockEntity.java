// Stand-in for Productive Bees' amber block entity: holds the encased mob's tag.
package cy.jdkdigital.productivebees.common.block.entity;

import cy.jdkdigital.productivebees.init.ModBlockEntities;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AmberBlockEntity extends BlockEntity {
    public CompoundTag entityTag;

    public AmberBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AMBER.get(), pos, state);
    }

    @Nullable
    public static Entity createEntity(Level level, CompoundTag tag) {
        Entity entity = EntityType.byString(tag.getString("id")).map(type -> (Entity) type.create(level)).orElse(null);
        if (entity != null) entity.load(tag);
        return entity;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (entityTag != null) tag.put("EntityData", entityTag.copy());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        entityTag = tag.contains("EntityData", Tag.TAG_COMPOUND) ? tag.getCompound("EntityData") : null;
    }
}
