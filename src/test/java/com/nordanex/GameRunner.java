package com.nordanex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the port layer's javax.microedition classes loaded in its sandbox (it leaves javax.* to the
 * system class loader, where android.graphics has no native runtime).
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		// Copies every field of Robolectric's own configuration, only to override shouldAcquire.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// javax.microedition classes load in the sandbox; everything else is left to
				// Robolectric's rule.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
