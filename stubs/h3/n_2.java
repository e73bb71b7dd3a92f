// Stands in for Unity Ads' SCAR signal-collection callback type (obfuscated name); the app only passes it on.
package h3;

public class n_2 {
}
