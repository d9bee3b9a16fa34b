// Stand-in for Productive Bees' data-driven bee: a ProductiveBee whose bee type id comes from the cage's "type".
package cy.jdkdigital.productivebees.common.entity.bee;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;

public class ConfigurableBee extends ProductiveBee {
    private String beeType = "";

    public ConfigurableBee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public void setBeeType(String type) {
        beeType = type;
    }

    @Override
    public String getBeeType() {
        return beeType;
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("type", Tag.TAG_STRING)) setBeeType(tag.getString("type"));
    }
}
