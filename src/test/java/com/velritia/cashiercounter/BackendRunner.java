package com.velritia.cashiercounter;

import backend.CashierServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Robolectric with the replacement backend: one server per JVM on a free loopback port, started before any app class
 * reads Url.PRODUCT, and loaded outside the sandboxes so that all tests share it (CashierServer.lastSmsCode).
 */
public class BackendRunner extends RobolectricTestRunner {
    static final CashierServer SERVER = new CashierServer();

    static {
        try {
            SERVER.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("cashier.appUrl", SERVER.getUrl());
        System.setProperty("cashier.picUrl", SERVER.getUrl());
    }

    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
