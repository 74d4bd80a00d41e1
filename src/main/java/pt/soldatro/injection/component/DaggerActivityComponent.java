/*
 * Dagger-generated holder for ActivityComponent, with empty Builder and implementation classes and
 * no factory method.
 */
package pt.soldatro.injection.component;

import dagger.internal.DaggerGenerated;

@SuppressWarnings("unused")
@DaggerGenerated
public final class DaggerActivityComponent {
  public static final class Builder {
  }

  private static final class ActivityComponentImpl implements ActivityComponent {
  }
}
