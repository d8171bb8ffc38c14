// Stand-in for Brigadier's Suggestions: completion texts.
package com.mojang.brigadier.suggestion;

public record Suggestions(java.util.List<String> getList) {}
