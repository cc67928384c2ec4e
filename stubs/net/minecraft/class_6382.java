/*
 * Stand-in for the game's narration output type: widgets receive it in method_47399. Nothing
 * here reads narration, so it carries no members.
 */
package net.minecraft;

public interface class_6382 {
}
