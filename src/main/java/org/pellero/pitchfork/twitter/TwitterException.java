package org.pellero.pitchfork.twitter;

/**
 * Represents an error in Twitter operation
 * 
 */
public class TwitterException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private wrapper. Unchecked, so callers need not declare it.
	 */
	TwitterException(Exception e)
	{
		super(e);
	}

	public TwitterException(String string)
	{
		super(string);
	}

}
