// Stand-in for Productive Bees' gene values: serialized as "<attribute>.<level>", with a level 0..3 inside the attribute.
package cy.jdkdigital.productivebees.util;

import javax.annotation.Nullable;

public enum GeneValue {
    PRODUCTIVITY_NORMAL(GeneAttribute.PRODUCTIVITY, "normal", 0), PRODUCTIVITY_MEDIUM(GeneAttribute.PRODUCTIVITY, "medium", 1),
    PRODUCTIVITY_HIGH(GeneAttribute.PRODUCTIVITY, "high", 2), PRODUCTIVITY_VERY_HIGH(GeneAttribute.PRODUCTIVITY, "very_high", 3),
    ENDURANCE_WEAK(GeneAttribute.ENDURANCE, "weak", 0), ENDURANCE_NORMAL(GeneAttribute.ENDURANCE, "normal", 1),
    ENDURANCE_MEDIUM(GeneAttribute.ENDURANCE, "medium", 2), ENDURANCE_STRONG(GeneAttribute.ENDURANCE, "strong", 3),
    TEMPER_PASSIVE(GeneAttribute.TEMPER, "passive", 0), TEMPER_NORMAL(GeneAttribute.TEMPER, "normal", 1),
    TEMPER_AGGRESSIVE(GeneAttribute.TEMPER, "aggressive", 2), TEMPER_HOSTILE(GeneAttribute.TEMPER, "hostile", 3),
    BEHAVIOR_DIURNAL(GeneAttribute.BEHAVIOR, "diurnal", 0), BEHAVIOR_NOCTURNAL(GeneAttribute.BEHAVIOR, "nocturnal", 1),
    BEHAVIOR_METATURNAL(GeneAttribute.BEHAVIOR, "metaturnal", 2),
    WEATHER_TOLERANCE_NONE(GeneAttribute.WEATHER_TOLERANCE, "none", 0), WEATHER_TOLERANCE_RAIN(GeneAttribute.WEATHER_TOLERANCE, "rain", 1),
    WEATHER_TOLERANCE_ANY(GeneAttribute.WEATHER_TOLERANCE, "any", 2),
    EMPTY(null, "empty", 0);

    private final GeneAttribute attribute;
    private final String name;
    private final int value;

    GeneValue(@Nullable GeneAttribute attribute, String level, int value) {
        this.attribute = attribute;
        this.name = attribute == null ? level : attribute.getSerializedName() + "." + level;
        this.value = value;
    }

    @Nullable
    public static GeneValue byName(String name) {
        for (GeneValue v : values()) if (v.name.equals(name)) return v;
        return null;
    }

    @Nullable
    public GeneAttribute getAttribute() {
        return attribute;
    }

    public String getSerializedName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
