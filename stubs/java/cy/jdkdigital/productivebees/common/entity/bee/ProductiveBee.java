// Stand-in for Productive Bees' bee base class: genes read from the cage data, flowers from the bee type definition.
package cy.jdkdigital.productivebees.common.entity.bee;

import cy.jdkdigital.productivebees.util.BeeTypes;
import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ProductiveBee extends Bee {
    private static final Map<GeneAttribute, GeneValue> DEFAULT_GENES = Map.of(
            GeneAttribute.PRODUCTIVITY, GeneValue.PRODUCTIVITY_NORMAL, GeneAttribute.ENDURANCE, GeneValue.ENDURANCE_NORMAL,
            GeneAttribute.TEMPER, GeneValue.TEMPER_NORMAL, GeneAttribute.BEHAVIOR, GeneValue.BEHAVIOR_DIURNAL,
            GeneAttribute.WEATHER_TOLERANCE, GeneValue.WEATHER_TOLERANCE_NONE);
    private final Map<GeneAttribute, GeneValue> genes = new EnumMap<>(GeneAttribute.class);

    public ProductiveBee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public String getBeeType() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(getType()).toString();
    }

    public GeneValue getAttributeValue(GeneAttribute attribute) {
        return genes.getOrDefault(attribute, DEFAULT_GENES.get(attribute));
    }

    public boolean isFlowerBlock(BlockState state) {
        BeeTypes.Def def = BeeTypes.get(getBeeType());
        return def != null ? def.isFlower(state) : state.is(BlockTags.FLOWERS);
    }

    public boolean isFlowerItem(ItemStack stack) {
        return stack.getItem() instanceof BlockItem bi && isFlowerBlock(bi.getBlock().defaultBlockState());
    }

    public boolean isFlowerValid(BlockPos pos) {
        return isFlowerBlock(level().getBlockState(pos));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag attributes = tag.getCompound("neoforge:attachments").getCompound("productivebees:attributes_handler");
        for (GeneAttribute attribute : GeneAttribute.values()) {
            GeneValue value = GeneValue.byName(attributes.getString("bee_" + attribute.getSerializedName()));
            if (value != null && value.getAttribute() == attribute) genes.put(attribute, value);
        }
    }
}
