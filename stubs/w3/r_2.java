// Stands in for Unity Ads' SCAR signals result (obfuscated name): a the collected signals by placement, b the error, if any.
package w3;

import java.util.HashMap;
import java.util.Map;

public final class r_2 {
    public final Map<String, String> a = new HashMap<>();
    public String b;
}
