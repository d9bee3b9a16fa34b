// Stand-in for Brigadier's Message (com.mojang.brigadier.Message): a message with a string form.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
