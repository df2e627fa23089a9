package com.galrirex.hgd;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in server (and the Gson it hands its store out in) loaded once per
 * JVM rather than once per sandbox, so every test class talks to the one server on its port.
 */
public class HgdTestRunner extends RobolectricTestRunner {

    public HgdTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin").doNotAcquirePackage("com.google.gson").build();
    }
}
