/*
 * Element-wise AND, XOR and OR of two equal-length byte arrays into a new array, plus a single-bit
 * test on a byte.
 */
package com.ixrenor.android.sdk.util;

public class BitOperations {
	public static byte[] and( byte[] aLeft, byte[] aRight ) {
		// Unequal lengths throw IllegalStateException; two empty arrays give an empty result.
		if ( aLeft.length != aRight.length ) {
			throw new IllegalStateException( "aLeft and aRight arrays has different length [" + aLeft.length + ", " + aRight.length + "]" );
		}

		byte[] buf = new byte[ aLeft.length ];

		for ( int i = 0, cnt = aLeft.length; i < cnt; i++ ) {
			// The operator yields an int, and the cast back to byte keeps its low 8 bits.
			buf[i] = ((byte) ( aLeft[i] & aRight[i] ));
		}

		return buf;
	}

	public static byte[] xor( byte[] aLeft, byte[] aRight ) {
		if ( aLeft.length != aRight.length ) {
			throw new IllegalStateException( "aLeft and aRight arrays has different length [" + aLeft.length + ", " + aRight.length + "]" );
		}

		byte[] buf = new byte[ aLeft.length ];

		for ( int i = 0, cnt = aLeft.length; i < cnt; i++ ) {
			buf[i] = ((byte) ( aLeft[i] ^ aRight[i] ));
		}

		return buf;
	}

	public static byte[] or( byte[] aLeft, byte[] aRight ) {
		if ( aLeft.length != aRight.length ) {
			throw new IllegalStateException( "aLeft and aRight arrays has different length (" + aLeft.length + " and " + aRight.length + ")" );
		}

		byte[] buf =  new byte[ aLeft.length ];

		for ( int i = 0, cnt = aLeft.length; i < cnt; i++ ) {
			buf[i] = ((byte) ( aLeft[i] | aRight[i] ));
		}

		return buf;
	}

	/**
	 * e.g. aValue 5 (binary 101) with position 2 tests 4 & 5, which is nonzero, so the result is
	 * true.
	 */
	public static boolean isSet( byte aValue, int aBitPosition ) {
		// Bit position 0 is the least significant bit
		return ( ( 1 << aBitPosition ) & aValue ) != 0;
	}
}
