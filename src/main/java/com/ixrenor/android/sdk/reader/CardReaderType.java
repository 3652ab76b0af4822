/*
 * Supported reader kinds, each tied to the fully qualified name of its manager class, which
 * CardReaderFactory.createFromType loads by reflection. Moving or renaming a manager class
 * requires updating its string here, since nothing checks it at compile time.
 */
package com.ixrenor.android.sdk.reader;

public enum CardReaderType {
    UNILIGHT("com.ixrenor.android.sdk.reader.unilight.UniLightReaderManager"),
    IDTECH("com.ixrenor.android.sdk.reader.unimag.UnimagCardReaderManager"),
    P25("com.ixrenor.android.sdk.reader.p25.P25CardReaderManager"),
    MPED_400("com.ixrenor.android.sdk.reader.mped400.P25Mped400CardReaderManager"),
    MPED_400_DEMO("com.ixrenor.android.sdk.reader.mped400_demo.P25Mped400DemoCardReaderManager"),
    NFC("no"),
    WIZARD_POS("com.ixrenor.android.sdk.reader.wizarpos.WizarPosReaderManager"),
    GD_SEED("com.ixrenor.android.sdk.reader.norlalin.NorlaLinReaderManager"),
    GD_SEED_LIGHT("com.ixrenor.android.sdk.reader.norlalin_light.NorlaLinLightReaderManager"),
    BBPOS("com.ixrenor.android.sdk.reader.bbpos.BbposReaderManager"),
    MIURA("com.ixrenor.android.sdk.reader.miura.MiuraCardReaderManager"),
    MIURA_TEST("com.ixrenor.android.sdk.reader.miuratest.MiuraTestCardReaderManager"),
    MIURA_RXTX("com.ixrenor.android.sdk.reader.miurarxtx.MiuraRxTxCardReaderManager"),
    DRD50("com.ixrenor.android.sdk.reader.drd50.Drd50ReaderManager"),
    SATURN_6500("com.ixrenor.android.sdk.reader.oti.saturn6500.Saturn6500ReaderManager"),
    TEST("com.ixrenor.android.sdk.reader.test.TestReaderManager"),
    SPIRE_SPM2("com.ixrenor.android.sdk.reader.spire.SpireCardReaderManager"),
    ;


    /**
     * Must name a class with a public constructor taking only ReaderConfigContext or a public
     * no-arg one; otherwise manager creation ends in IllegalStateException.
     */
    public final String managerClassName;

    CardReaderType(String aManagerClassName) {
        managerClassName = aManagerClassName;
    }

    /**
     * Enum toString returns the constant name, so P25 prints as
     * CardReaderType.P25{managerClassName='com.ixrenor.android.sdk.reader.p25.P25CardReaderManager'}.
     */
    @Override
    public String toString() {
        return "CardReaderType." + super.toString() + "{" +
                "managerClassName='" + managerClassName + '\'' +
                '}';
    }


}
