package listeners;

/**
 * Handed to every offer wall provider's initialize; the providers do not call it back.
 */
public interface InitListener {
}
