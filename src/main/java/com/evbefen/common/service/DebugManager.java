package com.evbefen.common.service;

import java.util.Iterator;
import java.util.Map;

import org.apache.avalon.framework.component.Component;
import org.apache.avalon.framework.thread.ThreadSafe;

/**
 * Avalon component that provides debugging information about the running application.
 */
public class DebugManager implements Component, ThreadSafe
{
	/**
	 * Returns the current stack trace of every live thread: its name and state, then its frames.
	 * @return the stack traces as plain text
	 */
	public String getConnectionStackTraces()
	{
		StringBuffer sbTraces = new StringBuffer();
		// A snapshot of the live threads, taken once; the map's order is not fixed, so threads may
		// appear in any order.
		Iterator itThreads = Thread.getAllStackTraces().entrySet().iterator();
		while (itThreads.hasNext())
		{
			Map.Entry entry = (Map.Entry)itThreads.next();
			Thread thread = (Thread)entry.getKey();
			// A thread's frame array may be empty, which leaves only its header line.
			StackTraceElement[] aFrames = (StackTraceElement[])entry.getValue();
			// Each thread gives one line with its quoted name and state, one tab-indented "at"
			// line per frame, then a blank line.
			sbTraces.append("\"" + thread.getName() + "\" " + thread.getState() + "\n");
			for (int i = 0; i < aFrames.length; i++)
			{
				sbTraces.append("\tat " + aFrames[i] + "\n");
			}
			sbTraces.append("\n");
		}
		return sbTraces.toString();
	}
}
