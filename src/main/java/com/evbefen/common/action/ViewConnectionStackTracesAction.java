/*
 * Exposes the debug manager's connection stack traces to a view: execute fetches them as one
 * string, stores it under the request attribute "stacktrace", and returns the Success forward.
 */
package com.evbefen.common.action;

import com.evbefen.common.exception.Bn2Exception;
import com.evbefen.common.service.DebugManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewConnectionStackTracesAction extends Bn2Action
{
	private DebugManager m_debugManager = null;

  /**
   * Sets the debug manager that provides the connection stack traces
   */
	public void setDebugManager(DebugManager a_debugManager)
	{
		m_debugManager  = a_debugManager;
	}

	public ActionForward execute(
		ActionMapping a_mapping,
		ActionForm a_form,
		HttpServletRequest a_request,
		HttpServletResponse a_response)
		throws Bn2Exception
	{

		// m_debugManager must be set through setDebugManager before any request arrives; while it
		// is still null, this line throws a NullPointerException.
		String sStack = m_debugManager.getConnectionStackTraces();
		
		a_request.setAttribute("stacktrace", sStack);

		return a_mapping.findForward(SUCCESS_KEY);
	}

}
