// Stands in for a Firebase Crashlytics internal reached only from the SDK branches of the app's R8 holders.
package crashlytics;

public class NativeCrashComponent {
}
