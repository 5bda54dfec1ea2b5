/*
 * Checks the static request helpers of Bn2Action: number parsing, required-field and length
 * validation against marker parameters, and building forwards. Requests are Mockito mocks built
 * from flat name/value pairs. Forms are spied so that the added error messages can be verified.
 */
package com.evbefen.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.evbefen.common.form.Bn2Form;

import java.util.Collections;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/**
 * Tests the request helpers of Bn2Action.
 */
public class Bn2ActionTest
{
	/**
	 * @return a request with the given parameter names and values
	 */
	private static HttpServletRequest request(String[] a_asNamesAndValues)
	{
		// Names and values alternate in the array, so it must have an even length, or reading i +
		// 1 goes past its end. An unlisted name makes the mock return null.
		HttpServletRequest request = mock(HttpServletRequest.class);
		Vector vNames = new Vector();
		for (int i = 0; i < a_asNamesAndValues.length; i += 2)
		{
			vNames.add(a_asNamesAndValues[i]);
			when(request.getParameter(a_asNamesAndValues[i])).thenReturn(a_asNamesAndValues[i + 1]);
		}
		// A single enumeration is created and returned on every call, so each request supports one
		// pass over its parameter names.
		when(request.getParameterNames()).thenReturn(Collections.enumeration(vNames));
		return request;
	}

	@Test
	public void numberParameters()
	{
		HttpServletRequest request = request(new String[] { "id", "42", "bad", "x4" });
		assertEquals(42, Bn2Action.getIntParameter(request, "id"));
		// Both "x4", which is not a number, and an absent parameter give -1 rather than an
		// exception.
		assertEquals(-1, Bn2Action.getIntParameter(request, "bad"));
		assertEquals(-1, Bn2Action.getIntParameter(request, "missing"));
		assertEquals(42L, Bn2Action.getLongParameter(request, "id"));
		assertEquals(-1L, Bn2Action.getLongParameter(request, "bad"));
		assertEquals(-1L, Bn2Action.getLongParameter(request, "missing"));
	}

	@Test
	public void mandatoryFields()
	{
		Bn2Form form = spy(new Bn2Form());
		// A mandatory_<field> parameter marks a field as required. An empty marker uses the
		// default message, and a non-empty marker becomes the message. A value of " " counts as
		// missing, and zip passes because it has a value.
		assertFalse(Bn2Action.validateMandatoryFields(form, request(new String[] { "mandatory_name", "", "name", " ", "mandatory_city", "Enter a city", "mandatory_zip", "", "zip", "1234" })));
		verify(form).addError("Please enter a value for the name field.");
		verify(form).addError("Enter a city");
		assertTrue(Bn2Action.validateMandatoryFields(new Bn2Form(), request(new String[] { "mandatory_zip", "", "zip", "1234" })));
	}

	@Test
	public void fieldLengths()
	{
		// The limit is inclusive: "abc" has exactly 3 characters and passes with maxlength 3.
		assertTrue(Bn2Action.validateFieldLengths(new Bn2Form(), request(new String[] { "maxlength_name", "3", "name", "abc" })));
		Bn2Form form = spy(new Bn2Form());
		// "abcd" is 4 characters, over the limit of 3, so the error text comes from
		// maxlengthmessage_name.
		assertFalse(Bn2Action.validateFieldLengths(form, request(new String[] { "maxlength_name", "3", "name", "abcd", "maxlengthmessage_name", "Too long" })));
		verify(form).addError("Too long");
		// A limit that is not a number fails the check, even for a one-character value.
		assertFalse(Bn2Action.validateFieldLengths(new Bn2Form(), request(new String[] { "maxlength_name", "none", "name", "a" })));
	}

	@Test
	public void forwards()
	{
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("Success", "/page.do", false));
		// The query is appended after "?", and the forward is marked as a redirect.
		ActionForward forward = Bn2Action.createRedirectingForward("id=3", mapping, "Success");
		assertEquals("/page.do?id=3", forward.getPath());
		assertTrue(forward.getRedirect());
		// An empty query leaves the path unchanged and gives a forward that is not a redirect.
		forward = Bn2Action.createForward("", mapping, "Success");
		assertEquals("/page.do", forward.getPath());
		assertFalse(forward.getRedirect());
	}
}
