/*
 * Holds a person's first name, middle initial and last name, and builds a display name from them.
 */
package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Person's name in parts; the full name joins the parts that are present with single spaces.
 */
public class Name {
    private String firstName;
    private String middleInitial;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{firstName, middleInitial, lastName}) {
            // Null and all-whitespace parts are skipped, and kept parts are trimmed: " Bob", null,
            // "Lee " gives "Bob Lee"; if every part is empty the result is an empty string.
            if (part != null && part.trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }
}
