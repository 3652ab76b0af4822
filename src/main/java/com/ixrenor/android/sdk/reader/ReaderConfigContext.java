/*
 * Holds the inputs for a card reader session in final public fields: Android context, reader info,
 * presenter, amount and currency, processing service and an opaque proprietary config. Instances
 * are made only through the nested Builder, whose setters each store one value and return the
 * builder for chaining. build copies the builder's current values into a new instance. No value is
 * checked, so any setter left uncalled leaves its field null.
 */
package com.ixrenor.android.sdk.reader;

import android.content.Context;

import com.ixrenor.android.sdk.processing.IProcessingService;

import java.math.BigDecimal;

public class ReaderConfigContext {

    public final Context               context;
    public final CardReaderInfo        readerInfo;
    public final ICardReaderPresenter  presenter;
    public final BigDecimal            amount;
    public final String                currency;
    public final IProcessingService processingService;
    /**
     * Typed as Object, so a reader of this field must know what type to cast it to.
     */
    public final Object                proprietaryConfig;

    /**
     * Private, so Builder.build is the only way to create an instance; values are copied at that
     * moment, and later setter calls on the builder don't change this object.
     */
    private ReaderConfigContext(final Builder aBuilder) {
        context            = aBuilder.theContext;
        readerInfo         = aBuilder.theReaderInfo;
        presenter          = aBuilder.thePresenter;
        amount             = aBuilder.theAmount;
        currency           = aBuilder.theCurrency;
        processingService  = aBuilder.theProcessingService;
        proprietaryConfig  = aBuilder.theProprietaryConfig;
    }

    public static class Builder {

        private Context              theContext;
        private CardReaderInfo       theReaderInfo;
        private ICardReaderPresenter thePresenter;
        private BigDecimal           theAmount;
        private String               theCurrency;
        private IProcessingService   theProcessingService;
        private Object               theProprietaryConfig;

        public Builder context(final Context aContext) {
            theContext = aContext;
            return this;
        }

        public Builder readerInfo(final CardReaderInfo aReaderInfo) {
            theReaderInfo = aReaderInfo;
            return this;
        }

        public Builder presenter(final ICardReaderPresenter aPresenter){
            thePresenter = aPresenter;
            return this;
        }

        public Builder amount(final BigDecimal aAmount) {
            theAmount = aAmount;
            return this;
        }

        public Builder currency(final String aCurrency) {
            theCurrency = aCurrency;
            return this;
        }

        public Builder processingService(final IProcessingService aProcessingService) {
            theProcessingService = aProcessingService;
            return this;
        }

        public Builder proprietaryConfig(final Object aProprietaryConfig) {
            theProprietaryConfig = aProprietaryConfig;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance built from whatever the
         * builder holds at that time.
         */
        public ReaderConfigContext build() {
            return new ReaderConfigContext(this);
        }
    }

}
