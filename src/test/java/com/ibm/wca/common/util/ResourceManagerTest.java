package com.ibm.wca.common.util;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Callers use a message at once (.length(), .compareTo()): never null. */
public class ResourceManagerTest {

	@Test
	public void missingKeyGivesAMessage() {
		ResourceManager rm = new ResourceManager("com.ibm.wca.common.ui.common");
		// A key missing from the bundle still gives a message, with or without arguments.
		assertNotNull(rm.getMessage("no.such.key"));
		assertNotNull(rm.getMessage("no.such.key", new Object[] {"x"}));
	}
}
