// Stand-in for Brigadier's Suggestions (no client here asks for completions).
package com.mojang.brigadier.suggestion;

public final class Suggestions {}
