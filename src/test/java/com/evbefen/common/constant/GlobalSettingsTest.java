/*
 * Checks how GlobalSettings reads typed values from a property bundle and derives indexed key
 * names. The bundle is built in memory and loaded into the shared singleton. The expected defaults
 * are "" for a missing string, 0 for a non-numeric int and false for a value other than true.
 */
package com.evbefen.common.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.PropertyResourceBundle;

import org.junit.Test;

/**
 * Tests the typed getters and the indexed keys of GlobalSettings.
 */
public class GlobalSettingsTest
{
	@Test
	public void typedSettings() throws Exception
	{
		GlobalSettings settings = GlobalSettings.getInstance();
		settings.initialise(new PropertyResourceBundle(new ByteArrayInputStream("count=12\nbig=5000000000\nrate=1.5\nflag=true\nword=abc\n".getBytes())));
		assertEquals("abc", settings.getStringSetting("word"));
		// A missing key gives an empty string rather than null.
		assertEquals("", settings.getStringSetting("missing"));
		assertEquals(12, settings.getIntSetting("count"));
		assertEquals(0, settings.getIntSetting("word"));
		// 5000000000 is above the int range, so it can be read only as a long.
		assertEquals(5000000000L, settings.getLongSetting("big"));
		assertEquals(1.5f, settings.getFloatSetting("rate"), 0);
		assertTrue(settings.getBooleanSetting("flag"));
		assertFalse(settings.getBooleanSetting("word"));
	}

	@Test
	public void indexedPropertyName()
	{
		// Index 0 gives the bare name. Each later index n appends n + 1, so index 1 gives
		// "server2".
		assertEquals("server", GlobalSettings.getIndexedPropertyName("server", 0));
		assertEquals("server2", GlobalSettings.getIndexedPropertyName("server", 1));
	}
}
