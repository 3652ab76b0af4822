/*
 * File system helpers: recursive delete, directory creation with checks, and a byte-stream file
 * copy. delete walks a directory depth-first so each directory is already empty when
 * deleteWithCheck removes it.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Files {
	private static final ILogger LOG = LoggerUtil.create( Files.class );

	public static final File[] EMPTY_DIR = new File[ 0 ];

	public static void delete( File aFileOrDir ) {
		if ( aFileOrDir.isDirectory() ) {
			for ( File f : getSafeFiles( aFileOrDir ) ) {
				delete( f );
			}
		}

		deleteWithCheck( aFileOrDir );
	}

	private static File[] getSafeFiles( File aFileOrDir ) {
		File[] files = aFileOrDir.listFiles();
		// listFiles returns null for a non-directory or on an IO error; the empty array makes the
		// caller's loop run zero times.
		if ( files == null ) files = EMPTY_DIR;
		return files;
	}

	private static void deleteWithCheck( File aFileOrDir ) {
		if ( aFileOrDir.exists() ) {
			// A missing file is skipped; a failed delete throws and stops the rest of a recursive
			// delete.
			if ( !aFileOrDir.delete() ) {
				throw new IllegalStateException( "Unable to delete " + aFileOrDir.getAbsolutePath() );
			} else {
				LOG.debug( "Deleted {}", aFileOrDir );
			}
		}
	}

	/**
	 * Creates a directory on file system
	 *
	 * @return created directory File instance
	 * @throws java.io.IOException if some IO error occurs
	 */
	public static File createDir( File aDir ) throws IOException {
		// A null argument throws IllegalStateException rather than IOException.
		if ( aDir == null ) {
			throw new IllegalStateException( "Dir is null" );
		}

		// An existing directory is returned as is and an existing plain file raises IOException;
		// otherwise mkdirs creates any missing parents and the result is checked again.
		if ( !( aDir.exists() && aDir.isDirectory() ) ) {
			if ( aDir.exists() && !aDir.isDirectory() ) {
				throw new IOException( "Directory " + aDir.getAbsolutePath() + " is exist but is not a directory" );
			}

			if ( !aDir.mkdirs() ) {
				LOG.debug( "Creating directory: {}", aDir.getAbsolutePath() );
				throw new IOException( "Could not create directories " + aDir.getAbsolutePath() );
			} else {
				if ( !aDir.exists() ) throw new IOException( "After creating dir is not exist: " + aDir.getAbsolutePath() );
				if ( !aDir.isDirectory() ) throw new IOException( "After creating dir is not a directory: " + aDir.getAbsolutePath() );
			}
		} else {
			LOG.debug( "Directory already exist: {}", aDir.getAbsolutePath() );
		}

		return aDir;
	}

	public static void copyFile( File aFrom, File aTo ) throws IOException {
		FileInputStream in = new FileInputStream( aFrom );
		try {
			FileOutputStream out = new FileOutputStream( aTo );
			try {
				// read returns -1 at end of stream, which ends the loop; the target is
				// overwritten, and both streams are closed in finally, output before input.
				byte[] buf = new byte[ 4098 ];
				for ( int cnt; 0 < ( cnt = in.read( buf ) ); ) {
					out.write( buf, 0, cnt );
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
