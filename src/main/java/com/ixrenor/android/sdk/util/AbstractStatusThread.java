/*
 * Base for a worker thread that cycles through PAUSED, RESUMING, RUNNING and PAUSING, with other
 * threads requesting changes and the worker's run loop carrying them out. setRunning moves PAUSED
 * to RESUMING, and the loop calls initResource then marks RUNNING; setPausing moves RUNNING to
 * PAUSING, and the loop calls releaseResource then marks PAUSED. While RUNNING the loop calls
 * doMainWork again and again. setStopAndWait drives the thread to STOPPED, interrupts it and joins
 * it, with the volatile status as the state shared between callers and the loop.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;

public abstract class AbstractStatusThread extends Thread {
	private final ILogger LOG = LoggerUtil.create( getClass() );

	private volatile ThreadStatus theStatus;

	public AbstractStatusThread() {
		theStatus = ThreadStatus.PAUSED;
	}

	public boolean canRunning() {
		// Waits up to 15 x 100 ms for a PAUSING worker to reach PAUSED; returns true only if it is
		// PAUSED by then.
		for ( int i = 0; i < 15; i++ ) {
			if ( theStatus == ThreadStatus.PAUSING ) {
				sleepThread( 100 );
			} else {
				break;
			}
		}

		return theStatus == ThreadStatus.PAUSED;
	}

	protected abstract void releaseResource();
	protected abstract void initResource();
	protected abstract void doMainWork() throws InterruptedException;

	public boolean isRunningMode() {
		return theStatus == ThreadStatus.RUNNING;
	}

	public void setRunning() {
		if ( theStatus == ThreadStatus.PAUSED ) {
			theStatus = ThreadStatus.RESUMING;
		} else {
			LOG.warn( "Can't run thread because it in {} mode", theStatus );
		}
	}

	public void setPausing() {
		// While the status is neither RUNNING nor PAUSED, retries up to 10 times 200 ms apart,
		// then returns without changing anything.
		for ( int i = 0; i < 10; i++ ) {
			if ( theStatus == ThreadStatus.RUNNING ) {
				theStatus = ThreadStatus.PAUSING;
				break;
			} else if ( theStatus == ThreadStatus.PAUSED ) {
				break;
			} else {
				LOG.warn( "Waiting for PAUSING or PAUSED mode, current mode is {}", theStatus );
				sleepThread( 200 );
			}
		}
	}

	public void setStopAndWait() {
		int i;

		LOG.debug( "Wait not pausing and resuming..." );
		// This wakes a worker blocked in doMainWork or a sleep; a caught InterruptedException
		// clears the flag, so the loop keeps going and the status must change too.
		sendInterrupt();

		if ( theStatus != ThreadStatus.PAUSED ) {
			// Each stage waits up to 100 x 250 ms for a PAUSING or RESUMING transition to finish;
			// between them a RUNNING worker is set to PAUSING.
			for ( i = 0; i < 100; i++ ) {
				if ( theStatus == ThreadStatus.PAUSING || theStatus == ThreadStatus.RESUMING ) {
					sleepThread( 250 );
					LOG.warn( "Waiting while in {} mode. Stage 1.", theStatus );
				} else break;
			}

			sendInterrupt();

			if ( theStatus == ThreadStatus.RUNNING ) {
				LOG.warn( "Pausing because in RUNNING mode" );
				theStatus = ThreadStatus.PAUSING;
			}

			for ( i = 0; i < 100; i++ ) {
				if ( theStatus == ThreadStatus.PAUSING || theStatus == ThreadStatus.RESUMING ) {
					sleepThread( 250 );
					LOG.warn( "Waiting while in {} mode. Stage 2.", theStatus );
				} else break;
			}
		}

		LOG.debug( "Thread is stopped" );
		// STOPPED ends the loop on its next check; the wait, the extra interrupt and the 2 s join
		// give a worker inside doMainWork time to exit.
		theStatus = ThreadStatus.STOPPED;
		LOG.debug( "Waiting 400 msec for exiting from main loop..." );
		sleepThread( 400 );
		sendInterrupt();
		try {
			LOG.debug( "{}: joining...", getName() );
			join( 2000 );
			LOG.debug( "{}: joined. is_alive={}", getName(), isAlive() );
		} catch ( InterruptedException e ) {
			LOG.error( "Can't join to thread", e );
		}
	}

	private void sendInterrupt() {
		if ( !isInterrupted() ) {
			LOG.debug( "{}: Sending interrupt...", getName() );
			interrupt();
		}
	}

	@Override public void run() {
		while ( theStatus != ThreadStatus.STOPPED && !isInterrupted() ) {
			try {
				switch ( theStatus ) {
					case RUNNING:
						doMainWork();
						break;
					case PAUSING:
						releaseResource();
						theStatus = ThreadStatus.PAUSED;
						break;
					case PAUSED:
						// An interrupt here is swallowed so the loop re-checks the status at once.
						sleepSilentThread( 300 );
						break;
					case RESUMING:
						initResource();
						theStatus = ThreadStatus.RUNNING;
						break;
					default:
				}
			} catch ( InterruptedException e ) {
				LOG.error( "Main work is interrupted. Exiting from ", e );
			} catch ( Exception e ) {
				LOG.error( "Can't make something in the loop", e );
				// Other failures are logged and the loop retries after 2 s instead of ending the
				// thread.
				sleepThread( 2000 );
			}
		}
	}

	/**
	 * Sleeps, logging an interruption as an error.
	 * @param aMs number of millis to sleep
	 */
	private void sleepThread( long aMs ) {
		try {
			Thread.sleep( aMs );
		} catch ( InterruptedException e ) {
			LOG.error( "Can't sleep " + aMs + "ms", e );
		}
	}

	private void sleepSilentThread( long aMilliseconds ) {
		try {
			Thread.sleep( aMilliseconds );
		} catch ( InterruptedException e ) {
			LOG.debug( "Interrupted" );
		}
	}
}
