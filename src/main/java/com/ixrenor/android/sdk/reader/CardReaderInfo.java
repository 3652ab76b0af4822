/*
 * Serializable, immutable description of a reader: its display name, its CardReaderType and a
 * Bluetooth address. The presets below cover readers without an address, while
 * CardReaderFactory.getReaders creates further instances for paired devices that carry their
 * address.
 */
package com.ixrenor.android.sdk.reader;

import java.io.Serializable;

public class CardReaderInfo implements Serializable {
    public final CardReaderType type;
    public final String         address;
    public final String         name;

    /**
     * Each preset is one shared instance, and its address is always null.
     */
    public static final CardReaderInfo IDTECH           = new CardReaderInfo("Idtech sdk"           , CardReaderType.IDTECH         , null);
    public static final CardReaderInfo UNILIGHT         = new CardReaderInfo("Unilight sdk"         , CardReaderType.UNILIGHT       , null);
    public static final CardReaderInfo WIZARPOS         = new CardReaderInfo("Wizarpos sdk"         , CardReaderType.WIZARD_POS     , null);
    public static final CardReaderInfo NORLALIN           = new CardReaderInfo("GD seed sdk"          , CardReaderType.GD_SEED        , null);
    public static final CardReaderInfo NORLALIN_LIGHT     = new CardReaderInfo("GD seed light sdk"    , CardReaderType.GD_SEED_LIGHT  , null);
    public static final CardReaderInfo TEST             = new CardReaderInfo("Test reader"          , CardReaderType.TEST           , null);
    public static final CardReaderInfo BBPOS            = new CardReaderInfo("BBPOS sdk"            , CardReaderType.BBPOS          , null);
    public static final CardReaderInfo DRD50            = new CardReaderInfo("DRD-50 sdk"           , CardReaderType.DRD50          , null);
    public static final CardReaderInfo NFC              = new CardReaderInfo("NFC"                  , CardReaderType.NFC            , null);
    public static final CardReaderInfo OTI_SATURN_6500  = new CardReaderInfo("Saturn 6500"          , CardReaderType.SATURN_6500    , null);

    /**
     * Arguments come in name, type, address order, unlike the field declarations, so swapping the
     * two strings still compiles.
     */
    public CardReaderInfo(String aName, CardReaderType aType, String aAddress) {
        type    = aType;
        address = aAddress;
        name    = aName;
    }

    /**
     * For the test preset this prints name='Test reader', then the type through its own toString,
     * then address='null'.
     */
    @Override
    public String toString() {
        return "CardReaderInfo{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", address='" + address + '\'' +
                '}';
    }
}
