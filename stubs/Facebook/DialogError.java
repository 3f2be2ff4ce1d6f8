/* Stand-in for the Facebook SDK's error of a dialog; the stand-in client never raises it. */
package Facebook;

public class DialogError extends Throwable {
}
