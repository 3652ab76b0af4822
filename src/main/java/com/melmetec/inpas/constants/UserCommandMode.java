/*
 * Mode values "0", "1" and "2" are kept as strings named after their digits.
 */
package com.melmetec.inpas.constants;

public interface UserCommandMode {
    String ZERO = "0";
    String ONE = "1";
    String TWO = "2";
}
