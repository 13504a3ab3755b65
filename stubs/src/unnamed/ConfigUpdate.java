/* Stand-in for Firebase Remote Config (firebase-config, not usable here: it needs a Firebase project
 * and Google's servers), under the name this project gives it in package unnamed: a plain
 * placeholder written from the callers, not the SDK. */
package unnamed;

/** A real-time config update; the stand-in has no server and never sends one. */
public class ConfigUpdate {
}
