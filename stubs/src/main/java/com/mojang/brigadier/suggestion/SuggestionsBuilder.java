// Stand-in for Brigadier's SuggestionsBuilder (no client here asks for completions).
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {}
