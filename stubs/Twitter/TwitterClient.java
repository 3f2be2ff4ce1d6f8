/*
 * Stand-in for the Twitter service: the sign-in hands back a fresh local token and secret, and a
 * post needs both. The network is never called.
 */
package Twitter;

import android.util.Log;

import java.util.UUID;

public class TwitterClient {
	private final String token;
	private final String secret;

	/** Returns a new token and secret, in that order. */
	public static String[] signIn() {
		return new String[] { UUID.randomUUID().toString(), UUID.randomUUID().toString() };
	}

	public TwitterClient(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** Posts the message and returns it as posted; without credentials the post is refused. */
	public String updateStatus(String message) {
		if (token == null || secret == null)
			throw new IllegalStateException("Not signed in");
		// The message is only logged and returned; no request reaches Twitter's service.
		Log.i("TwitterClient", "posted: " + message);
		return message;
	}
}
