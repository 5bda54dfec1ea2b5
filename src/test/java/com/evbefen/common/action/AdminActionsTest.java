/*
 * Runs the stack-trace and reinitialise admin actions against the application as configured under
 * src/main/webapp. Each test starts from a freshly initialised GlobalApplication singleton and a
 * mapping with only Success and Failure forwards. The tests then check which forward path comes
 * back and what the action leaves on the request. A third test feeds bad link configurations to an
 * action and expects a Bn2Exception each time.
 */
package com.evbefen.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.evbefen.common.constant.GlobalSettings;
import com.evbefen.common.exception.Bn2Exception;
import com.evbefen.common.service.GlobalApplication;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

/**
 * Tests the two admin actions on an application initialised from the files that ship with it.
 */
public class AdminActionsTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private ActionMapping m_mapping = new ActionMapping();

	@Before
	public void initialise() throws Exception
	{
		// This path is relative to the working directory, so the tests must run from the project
		// root.
		GlobalSettings.getInstance().setApplicationPathProperty("src/main/webapp");
		GlobalApplication.getInstance().initialise("WEB-INF/settings.properties", "WEB-INF/components.xml");
		// The assertions compare forward paths, so the two targets are given distinct paths.
		m_mapping.addForwardConfig(new ActionForward("Success", "/success.jsp", false));
		m_mapping.addForwardConfig(new ActionForward("Failure", "/failure.jsp", false));
	}

	@Test
	public void viewConnectionStackTraces() throws Exception
	{
		ViewConnectionStackTracesAction action = new ViewConnectionStackTracesAction();
		action.setServlet(new ActionServlet());
		HttpServletRequest request = mock(HttpServletRequest.class);
		// The form and response are null, so the action must produce its result using only the
		// request.
		assertEquals("/success.jsp", action.execute(m_mapping, null, request, null).getPath());
		ArgumentCaptor captor = ArgumentCaptor.forClass(String.class);
		verify(request).setAttribute(eq("stacktrace"), captor.capture());
		String sStack = (String)captor.getValue();
		// This matches the DebugManager format, where each thread's header starts with its name in
		// double quotes.
		assertTrue(sStack.contains("\"" + Thread.currentThread().getName() + "\""));
		// The test method is itself on the current thread's stack, so its frame must appear as "at
		// <class>.viewConnectionStackTraces(".
		assertTrue(sStack.contains(getClass().getName() + ".viewConnectionStackTraces("));
	}

	@Test
	public void reinitialize() throws Exception
	{
		ReinitializeApplicationAction action = new ReinitializeApplicationAction();
		// With the shipped files in place, reinitialising succeeds and gives the Success path.
		assertEquals("/success.jsp", action.execute(m_mapping, null, null, null).getPath());

		File fWebInf = m_folder.newFolder("WEB-INF");
		Files.copy(new File("src/main/webapp/WEB-INF/settings.properties").toPath(), new File(fWebInf, "settings.properties").toPath());
		FileWriter writer = new FileWriter(new File(fWebInf, "components.xml"));
		// The settings are valid, but the component configuration names a class the test expects
		// cannot be loaded, so configuring the component manager fails inside reinitialize.
		writer.write("<components><component role=\"x\" class=\"com.evbefen.NoSuchClass\"/></components>");
		writer.close();
		// This leaves the application path pointing at the temporary folder; the @Before method
		// sets it back for the next test.
		GlobalSettings.getInstance().setApplicationPathProperty(m_folder.getRoot().getPath());
		assertEquals("/failure.jsp", action.execute(m_mapping, null, null, null).getPath());
	}

	@Test
	public void linkFailures() throws Exception
	{
		// The first link names a role with no component; the second names a real component but a
		// set method the action lacks.
		String[] asLinks = { "linkedcomponent=\"NoSuchRole\" setmethod=\"setDebugManager\"", "linkedcomponent=\"com.evbefen.common.service.DebugManager\" setmethod=\"setNothing\"" };
		for (int i = 0; i < asLinks.length; i++)
		{
			// The action's type attribute is set to the action's own class name, so this link
			// entry applies to it.
			String sConfig = "<c><actionlinks><action type=\"" + ViewConnectionStackTracesAction.class.getName() + "\"><link " + asLinks[i] + "/></action></actionlinks></c>";
			ViewConnectionStackTracesAction action = new ViewConnectionStackTracesAction();
			action.init();
			try
			{
				// Each link must fail with a Bn2Exception; any other exception fails the test, and
				// a success is caught by the fail call.
				action.linkComponents(new DefaultConfigurationBuilder().build(new java.io.ByteArrayInputStream(sConfig.getBytes())));
				fail("linked " + asLinks[i]);
			}
			catch (Bn2Exception bn2e)
			{
			}
		}
	}
}
