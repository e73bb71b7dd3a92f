/*
 * Callback type registered with EventDispatcher under a named event; data may be null.
 */
package app.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract interface EventListener {
  void onEvent(@NonNull String event, @Nullable Bundle data);
}
