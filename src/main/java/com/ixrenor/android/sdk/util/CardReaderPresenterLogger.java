/*
 * Decorator that logs each ICardReaderPresenter callback at debug level and forwards it unchanged
 * to the wrapped presenter. Callbacks without a result are logged before forwarding, while those
 * returning a continuation are forwarded first so the log line can include what the presenter
 * returned.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderProblem;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;

public class CardReaderPresenterLogger implements ICardReaderPresenter {
	private static final ILogger LOG = LoggerUtil.create( CardReaderPresenterLogger.class );

	private final ICardReaderPresenter presenter;
	private final String name;

	/**
	 * The wrapped presenter's simple class name is taken once here to tag every log line, so a
	 * null presenter fails at construction.
	 */
	public CardReaderPresenterLogger( ICardReaderPresenter aPresenter ) {
		presenter = aPresenter;
		name = aPresenter.getClass().getSimpleName();
	}

	@Override public void cardReaderStateChanged( CardReaderEvent aEvent ) {
		LOG.debug( "PRESENTER: {}.cardReaderStateChanged({})", name, aEvent );
		presenter.cardReaderStateChanged( aEvent );
	}

	@Override public ProcessingContinuation onCard( BankCard aBankCard ) {
		ProcessingContinuation cont = presenter.onCard( aBankCard );
		LOG.debug( "PRESENTER: {}.onCard({}) -> {}", name, aBankCard, cont );
		return cont;
	}

	@Override public void onCardError( CardError aError ) {
		LOG.debug( "PRESENTER: {}.onCardError({})", name, aError );
		presenter.onCardError( aError );
	}

	@Override public void onReaderNotSupported( CardReaderProblem aProblem ) {
		LOG.debug( "PRESENTER: {}.onReaderNotSupported({})", name, aProblem );
		presenter.onReaderNotSupported( aProblem );
	}

	@Override public void onAudioData( short[] aBuffer, int aLength ) {
		// Only the sample count is logged, not the buffer contents.
		LOG.debug( "PRESENTER: {}.onAudioData({})", name, aLength );
		presenter.onAudioData( aBuffer, aLength );
	}

	@Override public void onReaderSerialNumber( String aSerialNumber ) {
		LOG.debug( "PRESENTER: {}.onReaderSerialNumber({})", name, aSerialNumber );
		presenter.onReaderSerialNumber( aSerialNumber );
	}

	@Override public ConfigurationContinuation onConfiguration() {
		ConfigurationContinuation cont = presenter.onConfiguration();
		LOG.debug( "PRESENTER: {}.onConfiguration() -> {}", name, cont );
		return cont;
	}
}
