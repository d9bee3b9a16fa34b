// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type): only a parameter type here (always null).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
