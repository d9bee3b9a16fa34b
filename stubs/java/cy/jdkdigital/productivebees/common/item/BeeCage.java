// Stand-in for Productive Bees' bee cage: a filled cage keeps the bee as CUSTOM_DATA ("entity" = entity type id + the bee's save data).
package cy.jdkdigital.productivebees.common.item;

import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class BeeCage extends Item {
    public BeeCage(Properties properties) {
        super(properties);
    }

    @Nullable
    public static Bee getEntityFromStack(ItemStack stack, Level level, boolean withInfo) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null || !data.getUnsafe().contains("entity")) return null;
        CompoundTag tag = data.copyTag();
        Entity entity = EntityType.byString(tag.getString("entity")).map(type -> (Entity) type.create(level)).orElse(null);
        if (!(entity instanceof Bee bee)) return null;
        if (withInfo) bee.load(tag);
        return bee;
    }
}
