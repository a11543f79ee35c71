// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
	public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
		// Creates missing parent folders; Minecraft's writer does not, and fails when the folder
		// is missing.
		Files.createDirectories(file.getParent());
		try (OutputStream os = Files.newOutputStream(file); DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(os)))) {
			out.writeByte(10);
			out.writeUTF("");
			tag.write(out);
		}
	}

	public static CompoundTag readCompressed(Path file) throws IOException {
		try (InputStream is = Files.newInputStream(file); DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)))) {
			if (in.readByte() != 10)
				throw new IOException("Root tag must be a named compound tag");
			in.readUTF();
			return CompoundTag.read(in);
		}
	}
}
