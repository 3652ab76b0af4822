/*
 * Copies a list of boxed bytes into a new primitive array of the same length, in list order; a
 * null element throws when unboxed.
 */
package ru.elsatra.PMCore;

import java.util.ArrayList;

public class ArrayHelpers {

    public static byte[] ByteListToArray(ArrayList<Byte> list) {
        byte[] array = new byte[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
