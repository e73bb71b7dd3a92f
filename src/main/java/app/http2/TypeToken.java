/*
 * Empty generic marker interface that declares no members of its own.
 */
package app.http2;

public interface TypeToken<T> {
}
