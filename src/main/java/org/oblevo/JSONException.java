package org.oblevo;

/**
 * The JSONException is thrown by the JSON.org classes when things are amiss.
 */
public class JSONException extends Exception {

	/**
	 * Constructs a JSONException with an explanatory message.
	 * 
	 * @param message
	 *            Detail about the reason for the exception.
	 */
	public JSONException(String message) {
		// Keeps only the message; no cause is chained.
		super(message);
	}
}
