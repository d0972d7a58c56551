/*
 * Declares reads of single values: one method for each primitive type and for String, an enum read
 * by index against a descriptor, and beginStructure, which returns a CompositeDecoder.
 */
package serialization.codec;

import i6.g_2;

public interface Decoder {
	public boolean f();

	public byte decodeByte();

	public short decodeShort();

	public int decodeInt();

	public long decodeLong();

	public float decodeFloat();

	public double decodeDouble();

	public char decodeChar();

	public String decodeString();

	public int decodeEnumIndex(g_2 enumDescriptor);

	public Decoder decodeInline(g_2 descriptor);

	public boolean g();

	public Object decodeSerializableValue(kotlinx.serialization.a_2 deserializer);

	public CompositeDecoder beginStructure(g_2 descriptor);

}
