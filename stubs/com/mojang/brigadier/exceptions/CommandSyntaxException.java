// Stand-in for Brigadier: only what this mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	private final String input;
	private final int cursor;

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message, null, false, false);
		this.input = input;
		this.cursor = cursor;
	}

	public String getRawMessage() {
		return super.getMessage();
	}

	/** The part of the input up to the error, as Minecraft shows it under the message. */
	public String getContext() {
		if (input == null)
			return null;
		int i = Math.min(cursor, input.length());
		return (i > 10 ? "..." : "") + input.substring(Math.max(0, i - 10)) + "<--[HERE]";
	}
}
