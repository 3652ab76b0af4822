/*
 * Lists the keys a keypad can send: ten digits, a set of letters, a dot and KEY_C. Each key
 * carries the character it types.
 */
package com.ixrenor.android.sdk.digits;

public enum DigitKey {

    KEY_1('1'),
    KEY_2('2'),
    KEY_3('3'),
    KEY_4('4'),
    KEY_5('5'),
    KEY_6('6'),
    KEY_7('7'),
    KEY_8('8'),
    KEY_9('9'),
    KEY_0('0'),

    KEY_A('А'),
    KEY_B('Б'),
    KEY_VE('В'),
    KEY_G('Г'),
    KEY_D('Д'),
    KEY_E('E'),
    KEY_GHE('Ж'),
    KEY_Z('З'),
    KEY_I('И'),
    KEY_K('К'),
    KEY_L('Л'),
    KEY_M('М'),
    KEY_N('Н'),
    KEY_O('О'),
    KEY_P('П'),
    KEY_R('Р'),
    KEY_S('С'),
    KEY_T('Т'),
    KEY_U('У'),
    KEY_F('Ф'),
    KEY_X('Х'),
    KEY_CE('Ц'),
    KEY_SHE('Ш'),
    KEY_CHE('Ч'),
    KEY_SCHE('Щ'),
    KEY_EE('Э'),
    KEY_YU('Ю'),
    KEY_YA('Я'),

    KEY_DOT('.'),
    /**
     * KEY_C is the only key with no character. PinDigitsButtonsListener reads a null character as
     * deleting the last entry.
     */
    KEY_C(null),
    ;

    private final Character theCharacter;

    DigitKey(Character aCharacter) {
        theCharacter = aCharacter;
    }

    /**
     * Returns null for KEY_C, so callers must check the result before unboxing it.
     */
    public Character getCharacter() {
        return theCharacter;
    }
}
