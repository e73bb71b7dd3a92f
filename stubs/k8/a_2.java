// Stands in for Firebase encoders' EncoderConfig (shipped obfuscated as k8.a_2).
package k8;

public interface a_2 {
    a_2 a(Class<?> cls, j8.c_2<?> objectEncoder);
}
