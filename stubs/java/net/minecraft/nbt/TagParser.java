// Stand-in for Minecraft's TagParser (net.minecraft.nbt.TagParser): reads SNBT ({key:value,...}); quoted keys
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern DOUBLE_NOSUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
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

    private CommandSyntaxException error(String msg) { return new SimpleCommandExceptionType(() -> msg).createWithContext(s, pos); }
    private void skipWs() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }
    private boolean peek(char c) { skipWs(); return pos < s.length() && s.charAt(pos) == c; }
    private void expect(char c) throws CommandSyntaxException { skipWs(); if (pos >= s.length() || s.charAt(pos) != c) throw error("Expected '" + c + "'"); pos++; }
    private static boolean unquotedChar(char c) { return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+'; }

    private String readUnquoted() { int start = pos; while (pos < s.length() && unquotedChar(s.charAt(pos))) pos++; return s.substring(start, pos); }
    private String readQuoted() throws CommandSyntaxException {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length()) {
            char c = s.charAt(pos++);
            if (c == '\\') {
                if (pos >= s.length()) break;
                char e = s.charAt(pos++);
                if (e != q && e != '\\') throw error("Invalid escape sequence '" + e + "' in quoted string");
                b.append(e);
            } else if (c == q) return b.toString();
            else b.append(c);
        }
        throw error("Unclosed quoted string");
    }
    private String readKey() throws CommandSyntaxException {
        skipWs();
        if (pos >= s.length()) throw error("Expected key");
        char c = s.charAt(pos);
        if (c == '"' || c == '\'') return readQuoted();
        String k = readUnquoted();
        if (k.isEmpty()) throw error("Expected key");
        return k;
    }

    private CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWs();
        while (pos < s.length() && s.charAt(pos) != '}') {
            String key = readKey();
            expect(':');
            tag.put(key, readValue());
            if (!peek(',')) break;
            pos++;
            skipWs();
        }
        expect('}');
        return tag;
    }
    private Tag readValue() throws CommandSyntaxException {
        skipWs();
        if (pos >= s.length()) throw error("Expected value");
        char c = s.charAt(pos);
        if (c == '{') return readStruct();
        if (c == '[') return readListOrArray();
        if (c == '"' || c == '\'') return StringTag.valueOf(readQuoted());
        String t = readUnquoted();
        if (t.isEmpty()) throw error("Expected value");
        return typed(t);
    }
    private static Tag typed(String t) {
        try {
            if (FLOAT.matcher(t).matches()) return FloatTag.valueOf(Float.parseFloat(t.substring(0, t.length() - 1)));
            if (BYTE.matcher(t).matches()) return ByteTag.valueOf(Byte.parseByte(t.substring(0, t.length() - 1)));
            if (LONG.matcher(t).matches()) return LongTag.valueOf(Long.parseLong(t.substring(0, t.length() - 1)));
            if (SHORT.matcher(t).matches()) return ShortTag.valueOf(Short.parseShort(t.substring(0, t.length() - 1)));
            if (INT.matcher(t).matches()) return IntTag.valueOf(Integer.parseInt(t));
            if (DOUBLE.matcher(t).matches()) return DoubleTag.valueOf(Double.parseDouble(t.substring(0, t.length() - 1)));
            if (DOUBLE_NOSUFFIX.matcher(t).matches()) return DoubleTag.valueOf(Double.parseDouble(t));
            if ("true".equalsIgnoreCase(t)) return ByteTag.ONE;
            if ("false".equalsIgnoreCase(t)) return ByteTag.ZERO;
        } catch (NumberFormatException ignored) {}
        return StringTag.valueOf(t);
    }
    private Tag readListOrArray() throws CommandSyntaxException {
        if (pos + 2 < s.length() && s.charAt(pos + 2) == ';' && "BIL".indexOf(s.charAt(pos + 1)) >= 0) {
            char kind = s.charAt(pos + 1);
            pos += 3;
            List<Long> values = new ArrayList<>();
            skipWs();
            while (pos < s.length() && s.charAt(pos) != ']') {
                Tag v = readValue();
                byte want = kind == 'B' ? Tag.TAG_BYTE : kind == 'I' ? Tag.TAG_INT : Tag.TAG_LONG;
                if (!(v instanceof NumericTag n) || v.getId() != want && !(kind == 'L' && v.getId() == Tag.TAG_INT))
                    throw error("Can't insert " + v + " into " + kind + " array");
                values.add(n.getAsLong());
                if (!peek(',')) break;
                pos++;
                skipWs();
            }
            expect(']');
            if (kind == 'B') { byte[] a = new byte[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).byteValue(); return new ByteArrayTag(a); }
            if (kind == 'I') return new IntArrayTag(values.stream().mapToInt(Long::intValue).toArray());
            return new LongArrayTag(values.stream().mapToLong(Long::longValue).toArray());
        }
        expect('[');
        ListTag list = new ListTag();
        skipWs();
        while (pos < s.length() && s.charAt(pos) != ']') {
            Tag v = readValue();
            if (!list.addTag(list.size(), v)) throw error("Can't insert " + v.getId() + " into list of " + list.getElementType());
            if (!peek(',')) break;
            pos++;
            skipWs();
        }
        expect(']');
        return list;
    }
}
