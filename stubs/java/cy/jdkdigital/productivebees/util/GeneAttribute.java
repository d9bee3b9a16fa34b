// Stand-in for Productive Bees' gene attributes.
package cy.jdkdigital.productivebees.util;

public enum GeneAttribute {
    TYPE("type"), PRODUCTIVITY("productivity"), ENDURANCE("endurance"), TEMPER("temper"), BEHAVIOR("behavior"),
    WEATHER_TOLERANCE("weather_tolerance");

    private final String name;

    GeneAttribute(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }
}
