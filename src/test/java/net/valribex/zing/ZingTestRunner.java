package net.valribex.zing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http left to HttpClient 4.5: android-all holds its own
 * copies of a few of those classes, which would otherwise win inside the sandbox. The replacement
 * servers of stubs/ stay outside it too, so that every test class shares one of each.
 */
public class ZingTestRunner extends RobolectricTestRunner {

  public ZingTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("org.apache.http.")
        .doNotAcquirePackage("net.valribex.stubs.")
        .build();
  }
}
