// Stand-in for Minecraft's TranslatableContents (net.minecraft.network.chat.contents.TranslatableContents): a language
// key plus arguments, resolved through Language with %s and %% placeholders, and resolve() is stand-in only.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }

    // The language files use only %s and %%, which String.format reads the same way.
    @Override public String resolve() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof FormattedText t ? t.getString() : args[i];
        return String.format(Language.getInstance().getOrDefault(key), shown);
    }
    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
