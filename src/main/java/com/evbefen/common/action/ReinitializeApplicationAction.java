/*
 * Rebuilds the application's global state on request and lets Struts pick the page: the mapped
 * Failure forward if reinitialisation throws, otherwise the Success forward.
 */
package com.evbefen.common.action;

import com.evbefen.common.exception.Bn2Exception;
import com.evbefen.common.service.GlobalApplication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReinitializeApplicationAction extends InitialisationErrorAction
{

	public ActionForward execute(
		ActionMapping a_mapping,
		ActionForm a_form,
		HttpServletRequest a_request,
		HttpServletResponse a_response)
		throws Bn2Exception
	{
		try
		{
			GlobalApplication.getInstance().reinitialize();
		}
		catch(Bn2Exception bn2e)
		{
			// Only a Bn2Exception is caught here; any runtime exception from reinitialize
			// propagates out of execute.
			return a_mapping.findForward(FAILURE_KEY);
		}
		
		
		return a_mapping.findForward(SUCCESS_KEY);
	}
	
	
}
