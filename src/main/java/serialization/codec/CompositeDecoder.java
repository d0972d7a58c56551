/*
 * Declares reads of the elements of a structure. Each typed decode…Element method takes a
 * descriptor and an element index. Some take a g_2 descriptor and others a g0_2.
 */
package serialization.codec;

import i6.g_2;

import k6.g0_2;

public interface CompositeDecoder {
	public n6.b_2 getSerializersModule();

	public void endStructure(g_2 descriptor);

	public boolean decodeBooleanElement(g_2 descriptor, int index);

	public byte decodeByteElement(g0_2 descriptor, int index);

	public short decodeShortElement(g0_2 descriptor, int index);

	public int decodeIntElement(g_2 descriptor, int index);

	public long decodeLongElement(g_2 descriptor, int index);

	public float decodeFloatElement(g0_2 descriptor, int index);

	public double decodeDoubleElement(g0_2 descriptor, int index);

	public char decodeCharElement(g0_2 descriptor, int index);

	public String decodeStringElement(g_2 descriptor, int index);

	/**
	 * j and k have the same parameters: descriptor, element index, a deserializer and the value
	 * already held for that element; each returns an Object.
	 */
	public Object j(g_2 descriptor, int index, kotlinx.serialization.a_2 deserializer, Object previousValue);

	public Object k(g_2 descriptor, int index, kotlinx.serialization.a_2 deserializer, Object previousValue);

	public Decoder decodeInlineElement(g0_2 descriptor, int index);

	/**
	 * Takes only the descriptor, with no index, and returns an int.
	 */
	public int decodeElementIndex(g_2 descriptor);

}
