// Stand-in for AE2's Actionable (appeng.api.config.Actionable): MODULATE stores, SIMULATE only reports.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
