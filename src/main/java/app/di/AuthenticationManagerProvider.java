/*
 * Dagger factory that turns StorageModule's provideAuthenticationManager into a Provider. get()
 * calls the module method each time, and the static helper lets generated code call it without an
 * instance.
 */
package app.di;

import login.AuthenticationManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() creates a new AuthenticationManager holding its own AppPreferences.
 */
public final class AuthenticationManagerProvider implements Provider<AuthenticationManager> {
  private final StorageModule module;

  public AuthenticationManagerProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationManager get() {
    return provideAuthenticationManager(module);
  }

  /**
   * create() only wraps the module; nothing is built until get() is called.
   */
  public static AuthenticationManagerProvider create(StorageModule module) {
    return new AuthenticationManagerProvider(module);
  }

  public static AuthenticationManager provideAuthenticationManager(StorageModule instance) {
    // A null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationManager());
  }
}
