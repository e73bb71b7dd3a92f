// Stands in for OkHttp's OkHttpClient under its obfuscated name; the real OkHttp client does the work.
package okhttp3;

public class s_2 extends OkHttpClient {
}
