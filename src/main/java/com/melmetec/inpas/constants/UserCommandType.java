/*
 * User command type codes are decimal strings, grouped as connection commands and report commands.
 */
package com.melmetec.inpas.constants;

public interface UserCommandType {

    String CONNECT="16";
    String SEND_DATA ="17";
    String SSL="18";

    String SHORT_REPORT="20";
    String FULL_REPORT ="21";
    String COPY_CHECK="22";
}
