// Stand-in for Minecraft's TagParser (net.minecraft.nbt.TagParser): reads SNBT compounds ({key:value,...}) with quoted
// or unquoted keys and strings, ints and bytes (b suffix, true/false); no member is stand-in only.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        CompoundTag tag = p.readStruct();
        p.skipWs();
        if (p.pos < p.s.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String msg) { return new CommandSyntaxException(msg + " at position " + pos + ": " + s.substring(0, Math.min(pos, s.length())) + "<--[HERE]"); }
    private void skipWs() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }
    private boolean peek(char c) { skipWs(); return pos < s.length() && s.charAt(pos) == c; }
    private void expect(char c) throws CommandSyntaxException { if (!peek(c)) throw error("Expected '" + c + "'"); pos++; }
    private static boolean unquotedChar(char c) { return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+'; }

    // A quoted or unquoted string; what is read is a key, a string or (unquoted) a number.
    private String readString(String what) throws CommandSyntaxException {
        skipWs();
        int start = pos;
        if (pos < s.length() && (s.charAt(pos) == '"' || s.charAt(pos) == '\'')) {
            char q = s.charAt(pos++);
            StringBuilder b = new StringBuilder();
            while (pos < s.length()) {
                char c = s.charAt(pos++);
                if (c == q) return b.toString();
                if (c == '\\' && pos < s.length()) c = s.charAt(pos++);
                b.append(c);
            }
            throw error("Unclosed quoted string");
        }
        while (pos < s.length() && unquotedChar(s.charAt(pos))) pos++;
        if (start == pos) throw error("Expected " + what);
        return s.substring(start, pos);
    }

    private CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (!peek('}')) {
            String key = readString("key");
            expect(':');
            tag.put(key, readValue());
            if (!peek(',')) break;
            pos++;
        }
        expect('}');
        return tag;
    }
    private Tag readValue() throws CommandSyntaxException {
        if (peek('{')) return readStruct();
        boolean quoted = peek('"') || peek('\'');
        String t = readString("value");
        if (quoted) return StringTag.valueOf(t);
        // An out-of-range number such as 3000000000 or 300b throws NumberFormatException here,
        // whereas Minecraft's parser catches it and returns a StringTag.
        if (t.matches("[-+]?(0|[1-9][0-9]*)")) return IntTag.valueOf(Integer.parseInt(t));
        if (t.matches("[-+]?(0|[1-9][0-9]*)[bB]")) return ByteTag.valueOf(Byte.parseByte(t.substring(0, t.length() - 1)));
        if (t.equals("true") || t.equals("false")) return ByteTag.valueOf((byte) (t.equals("true") ? 1 : 0));
        // Unquoted decimals such as 1.5 become strings here, whereas Minecraft parses them as a
        // DoubleTag.
        return StringTag.valueOf(t);
    }
}
