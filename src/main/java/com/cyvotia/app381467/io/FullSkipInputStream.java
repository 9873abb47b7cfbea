package com.cyvotia.app381467.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A subclass of
 * {@link java.io.FilterInputStream FilterInputStream} which properly handles
 * stream skipping.
 * <p>
 * Rather than allowing a stream to be skipped partially and quit, which is a
 * valid behavior according to the general contract of
 * {@link java.io.InputStream#skip(long)}, the FullSkipInputStream keeps
 * skipping until the number of bytes specified are skipped before returning.
 * If the wrapped stream stops skipping before that number is reached, the
 * number of bytes actually skipped is returned.
 * </p>
 * <p>
 * No optimizations are made for streams which support 'seeking'.
 * </p>
 * 
 * @see FilterInputStream
 */
public final class FullSkipInputStream extends FilterInputStream {

	/**
	 * Constructs a new <code>FullSkipInputStream</code> wrapping the given
	 * <code>InputStream</code>.
	 * 
	 * @param in
	 *            the <code>InputStream</code> to filter reads on.
	 */
	public FullSkipInputStream(InputStream in) {
		super(in);
	}

	/**
	 * See the general contract of the <code>skip</code>
	 * method of <code>InputStream</code>.
	 * 
	 * @param n
	 *            the number of bytes to be skipped.
	 * @return the actual number of bytes skipped.
	 * @exception IOException
	 *                if the stream does not support seek, or if some other I/O
	 *                error occurs.
	 */
	@Override
	public long skip(long n) throws IOException {
		long answer = 0;

		// in the event this is not a full and complete skip.
		while (answer < n) {
			long remaining = n - answer;
			// Asks only for what is still missing, so the total never goes past n.
			long skipped = in.skip(remaining);
			
			//nothing more could be skipped.
			if (skipped == 0) {
				// A zero return ends the loop even when more data might be available later; a
				// negative or zero n skips nothing.
				break;
			}
			answer += skipped;
		}

		return answer;
	}
}
