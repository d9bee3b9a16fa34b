// Stand-in for Brigadier's CommandExceptionType (com.mojang.brigadier.exceptions.CommandExceptionType): marker.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {}
