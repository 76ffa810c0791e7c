/**
 * The app's loader, handed to the bundle SDK's setup in EasyDecision.startApp. Nothing calls a
 * member on it.
 */
public class Loader {
}
