/* Stand-in for the Facebook SDK's error of the service; the stand-in client never raises it. */
package Facebook;

public class FacebookError extends RuntimeException {
}
