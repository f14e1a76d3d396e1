// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a network buffer over netty's ByteBuf with Minecraft's read and write forms (var ints, strings, enums, stacks).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarInt too big");
    }

    public FriendlyByteBuf m_130070_(String text) {
        // Text of any length is written; the game throws on text longer than 32767 characters.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        // No length limit is checked here; the game refuses a string longer than 32767 characters.
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** Item id and count; the stand-in does not carry the stack's tag. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // Writes the item id as text, where the game writes the item's numeric registry id.
            m_130070_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            writeByte(stack.m_41613_());
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(m_130277_())), readByte());
    }

    // ByteBuf's own forms, handed on to the source buffer.
    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public float readFloat() {
        return source.readFloat();
    }

    public double readDouble() {
        return source.readDouble();
    }

    public boolean isReadable() {
        return source.isReadable();
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
