// Stand-in for Mojang's DataFixerUpper: only what this mod calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
