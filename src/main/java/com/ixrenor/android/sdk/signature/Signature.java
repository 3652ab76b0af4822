/*
 * Records a handwritten signature as strokes of timed points, draws it on a canvas and encodes it
 * as a JSON-style string. A caller calls startGlyph when a stroke begins and then extendGlyph for
 * each point, so points land in the glyph most recently started. onDraw hands each glyph to its
 * own drawer, and encode walks the same glyph list to write width, height and every point, with
 * times made relative to the first glyph's first point.
 */
package com.ixrenor.android.sdk.signature;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Signature implements Serializable {
	/**
	 * Strokes in the order startGlyph added them; encode and onDraw both read them in this order.
	 */
	private final List<Glyph> signatureGlyphs = new ArrayList<Glyph>();
	private final int width;
	private final int height;
	/**
	 * Stroke that extendGlyph appends to; it is null until startGlyph runs, so startGlyph must
	 * come first.
	 */
	private Glyph currentGlyph;

	public static class Tuple implements Serializable {
		public final float x;
		public final float y;
		public final long  time;

		@Override public String toString() {
			return "(" + x + ", " + y + ") @ " + time;
		}

		Tuple( float x, float y, long time ) {
			this.x = x;
			this.y = y;
			this.time = time;
		}
	}

	/**
	* One glyph is a single stroke: the sequence of points recorded between
	* starting the glyph and starting the next one.
	*/
	public static class Glyph implements Iterable<Tuple>, Serializable {
		List<Tuple> content = new ArrayList<Tuple>();

		public void add( Tuple aTuple ) {
			// Do not duplicate the same point
			if ( content.size() > 0 ) {
				// A repeat of the last position replaces the older point, so the stroke keeps the
				// newer time; e.g. (5,5)@100 followed by (5,5)@120 leaves only (5,5)@120.
				Tuple lastTuple = content.get( content.size() - 1 );
				if ( lastTuple.x == aTuple.x && lastTuple.y == aTuple.y ) {
					content.remove( lastTuple );
				}
			}

			content.add( aTuple );
		}

		public long getStartTime() {
			// Throws if the glyph has no points yet; encode calls this only on the first glyph.
			return content.get( 0 ).time;
		}

		public Iterator<Tuple> iterator() {
			return content.iterator();
		}

		/**
		 * Paints a single point if only one tuple is recorded,
		 * otherwise connects consecutive tuple points with lines.
		 * @param aCanvas the canvas to draw on
		 * @param aPaint the paint used for drawing
		 */
		public void onDraw( Canvas aCanvas, Paint aPaint ) {
			int count = content.size();
			// With zero points the loop below runs zero times and nothing is drawn.
			if ( count ==1 ) {
				Tuple point = content.get( 0 );
				aCanvas.drawPoint( point.x, point.y, aPaint );

			} else {
				for ( int i = 1; i < count; i++ ) {
					Tuple t1 = content.get( i -1 );
					Tuple t2 = content.get( i );
					aCanvas.drawLine( t1.x, t1.y, t2.x, t2.y, aPaint );
				}
			}
		}

		public List<Tuple> getTuples() {
			return content;
		}
	}

	public Signature( int aWidth, int aHeight ) {
		width = aWidth;
		height = aHeight;
		currentGlyph = null;
	}

	private void walkGlyphs( StringBuilder aSB, long startTime ) {
		aSB.append('[');
		boolean addComa = false;
		for ( Glyph g : signatureGlyphs ) {
			if ( addComa ) {
				aSB.append(',');
			}

			aSB.append('[');
			boolean addTupleComa = false;
			for ( Tuple t : g ) {
				if ( addTupleComa ) {
					aSB.append(',');
				} else {
					addTupleComa = true;
				}

				// Each point becomes [x,y,dt] with coordinates truncated to int and dt measured
				// from startTime; e.g. (10.7, 20.2) at 1005 with start 1000 gives [10,20,5].
				aSB.append('[')
					.append( (int)t.x ).append(',')
					.append( (int)t.y ).append(',')
					.append( t.time - startTime )
					.append(']');
			}

			aSB.append(']');

			addComa = true;
		}
		aSB.append(']');
	}

	public void clear() {
		signatureGlyphs.clear();
	}

	public String encode() {
		StringBuilder sb = new StringBuilder();
		sb.append('{')
				.append( '"' ).append( "width" ).append( '"' ).append( ": " ).append( width ).append( ", " )
				.append( '"' ).append( "height" ).append( '"' ).append( ": " ).append( height ).append( ", " )
				.append( '"' ).append( "glyphs" ).append( '"' ).append( ": " );
		// With no glyphs there is no first point to take a start time from, so [] is written
		// directly, giving e.g. {"width": 300, "height": 100, "glyphs": []}.
		if (signatureGlyphs.isEmpty()) {
			sb.append("[]");
		} else {
			long startTime = signatureGlyphs.get(0).getStartTime();
			walkGlyphs(sb, startTime);
		}

		sb.append("}");

		return sb.toString();
	}

	@Override
	public String toString() {
		return encode();
	}

	public void extendGlyph( float x, float y, long time ) {
		currentGlyph.add( new Tuple( x, y, time ) );
	}

	public boolean hasGlyphs() {
		return !signatureGlyphs.isEmpty();
	}

	public void onDraw( Canvas aCanvas, Paint aPaint ) {
		for ( Glyph glyph: signatureGlyphs ) {
			glyph.onDraw( aCanvas, aPaint );
		}
	}

	public void startGlyph() {
		currentGlyph = new Glyph();
		signatureGlyphs.add( currentGlyph );
	}

	public List<Glyph> getGlyphs() {
		return signatureGlyphs;
	}
}
